/*
 * Base for cache managers that forward typed reads to a Reader, typed writes to a Writer and
 * remote refresh to a Fetcher. The parts are plugged in through the setters before use. Each
 * forwarding method uses its part directly, so calling one whose part was never set throws
 * NullPointerException. closeManager releases whichever parts are present.
 */
package com.fenrobex.commonlib.cache;

public abstract class AbstractBaseCacheManager
    implements ICacheManager {
  protected Writer writer;
  protected Fetcher fetcher;
  protected Reader reader;

  public AbstractBaseCacheManager setWriter(Writer writer) {
    this.writer = writer;
    return this;
  }

  public AbstractBaseCacheManager setFetcher(Fetcher fetcher) {
    this.fetcher = fetcher;
    return this;
  }

  /**
   * Unlike the other two setters, this returns the reader it was given rather than the manager, so
   * it cannot be chained.
   */
  public Reader setReader(Reader reader) {
    this.reader = reader;
    return reader;
  }

  /**
   * The null checks let a manager close with only some parts set. A CacheFetcher also closes the
   * writer it holds, so a shared writer may be closed twice; CacheWriter tolerates that because
   * closing only nulls its handler.
   */
  @Override
  public void closeManager() {
    if (writer != null) {
      writer.closeWriter();
    }
    if (reader != null) {
      reader.closeReader();
    }
    if (fetcher != null) {
      fetcher.closeFetcher();
    }
  }


  public void fetchFromRemote() {
    fetcher.fetchFromRemote();
  }

  public void setLong(String key, long value) {
    writer.setLong(key, value);
  }

  public void setInt(String key, int value) {
    writer.setInt(key, value);
  }

  public void setBoolean(String key, boolean value) {
    writer.setBoolean(key, value);
  }

  public void setFloat(String key, float value) {
    writer.setFloat(key, value);
  }

  public <T> void setSerializeObject(String key, T value) {
    writer.setSerializeObject(key, value);
  }

  public String getStringValue(String key, String defaultValue) {
    return reader.getStringValue(key, defaultValue);
  }

  public int getIntValue(String key, int defaultValue) {
    return reader.getIntValue(key, defaultValue);
  }

  public float getFloatValue(String key, float defaultValue) {
    return reader.getFloatValue(key, defaultValue);
  }

  public long getLongValue(String key, long defaultValue) {
    return reader.getLongValue(key, defaultValue);
  }

  public boolean getBooleanValue(String key, boolean defaultValue) {
    return reader.getBooleanValue(key, defaultValue);
  }

  public <T> T getSerializeObject(String key, T defaultValue) {
    return reader.getSerializeObject(key, defaultValue);
  }
}

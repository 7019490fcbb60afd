package uk.co.senab.photoview;

public final class R {
  private R() {}

  public static final class string {
    public static final int hello_world = 0x7f10021f;

    private string() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f07004d;
    public static final int activity_vertical_margin = 0x7f07004e;

    private dimen() {}
  }
}

/*
 * Holds five counts, voice, product, imgtext, video and total, with accessors and a one-line
 * toString; each count is 0 until set.
 */
package com.fenrobex.user.module.mine.api.bean;

public class CollectsSummaryBean {

    private int voice;
    private int product;
    /**
     * Stored as given: nothing here sums the other counts, so total can differ from voice +
     * product + imgtext + video.
     */
    private int total;

    private int imgtext;
    private int video;

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public int getProduct() {
        return product;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getImgtext() {
        return imgtext;
    }

    public void setImgtext(int imgtext) {
        this.imgtext = imgtext;
    }

    /**
     * Prints fields in declaration order, e.g. CollectsSummaryBean{voice=1, product=0, total=1,
     * imgtext=0, video=0}.
     */
    @Override
    public String toString() {
        return "CollectsSummaryBean{" +
                "voice=" + voice +
                ", product=" + product +
                ", total=" + total +
                ", imgtext=" + imgtext +
                ", video=" + video +
                '}';
    }
}

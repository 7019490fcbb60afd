/*
 * Request submitting a comment on a product bought in an order, with the names shown beside it,
 * the text and the pictures. Unlike the free-trial requests it fixes no action id: the caller
 * passes one to the int constructor.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 提交商品评论(15041201)，commentPic 为逗号分隔的图片地址
 */
public class SubmitProductCommentRequest extends BaseRequest {

    /**
     * Both the order id and the product id are held; each stays 0 until set.
     */
    private int orderId;
    private int productId;
    private String productName;
    private String patientName;
    private String content;
    private String commentPic;

    /**
     * Leaves the action id to BaseRequest's no-arg constructor.
     */
    public SubmitProductCommentRequest() {
    }

    public SubmitProductCommentRequest(int actId) {
        super(actId);
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Picture addresses joined by commas, for example "a.jpg,b.jpg" for two; the string is stored
     * exactly as given.
     */
    public String getCommentPic() {
        return commentPic;
    }

    public void setCommentPic(String commentPic) {
        this.commentPic = commentPic;
    }

    @Override
    public String toString() {
        // Prints the ids unquoted and the texts quoted, then appends BaseRequest's toString.
        return "SubmitProductCommentRequest{" +
                "orderId=" + orderId +
                ", productId=" + productId +
                ", productName='" + productName + '\'' +
                ", patientName='" + patientName + '\'' +
                ", content='" + content + '\'' +
                ", commentPic='" + commentPic + '\'' +
                "} " + super.toString();
    }
}

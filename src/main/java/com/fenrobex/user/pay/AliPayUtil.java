/*
 * Prepares Alipay mobile payment requests: getOrderInfo assembles the quoted order string, sign
 * produces its RSA signature, and getSignType supplies the matching sign_type parameter. The
 * caller is expected to sign the exact string that getOrderInfo returns.
 */
package com.fenrobex.user.pay;

import com.fenrobex.utils.MyUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class AliPayUtil {
	
	/** 算法名称 */
	private static final String ALGORITHM = "RSA";
	/** 签名算法 */
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	/** 获取签名方式 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
	/** 默认的编码方式 */
	private static final String DEFAULT_CHARSET = "UTF-8";
	
	/**
	 * Every value is wrapped in double quotes, and the pairs are joined with '&'. The price uses
	 * float's string form, so 0.1f becomes "0.1" and 12f becomes "12.0". Values are inserted
	 * without escaping.
	 */
	public static String getOrderInfo(String subject, String body, float price,
			String orderId, String notifyURL) {

		MyUtils.showLog(" 准备支付 ", "" + price);

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + "seller@shop.example" + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notifyURL + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"" + "30m" + "\"";

		orderInfo += "&show_url=\"m.alipay.com\"";
		
		MyUtils.showLog(" 准备支付 ", " 最终价格 "+price);

		MyUtils.showLog(" 准备支付 ", " 订单信息 "+orderInfo);
		return orderInfo;
	}

	
	
	
	/**
	 * Decodes the Base64 PKCS#8 private key, signs the UTF-8 bytes of content with SHA1withRSA and
	 * returns the signature as Base64. On any failure, such as a malformed key, it prints the
	 * stack trace and returns null.
	 */
	public static String sign(String content, String privateKey) {
		String charset = "UTF-8";
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature
					.getInstance(SIGN_ALGORITHMS);

			signature.initSign(priKey);
			signature.update(content.getBytes(charset));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	

}

package com.fenrobex.user.component.netim.session.extension;

/**
 * 自定义会话内消息类型，如贴图等，其他的基础的消息类型，比如文本，语音，图片不在此列
 * 自定义一个类来继承接口，方便引用自定义附件，且只有唯一的消息类型
 *
 */
public interface CustomAttachmentType {


	/**
	 * These numbers are the "type" value in the JSON. Changing or reusing one breaks parsing of
	 * messages already sent. Only 3 and 5 to 11 have their own class.
	 */
	int Guess = 1;  //猜拳
	int SnapChat = 2; //白板
	int Sticker = 3;  //贴图
	int RTS = 4; //音视频模块
    int SHOP = 5;// 商品链接
    int ARTICLE = 6;// 文章链接
	int HEALTHDATA = 7;//健康数据
	int COLLECTIONS_ARTICLE = 8;
	int COLLECTIONS_SHOP = 9;
	int DIARY = 10;// 日记
	int CARD = 11;//名片
}

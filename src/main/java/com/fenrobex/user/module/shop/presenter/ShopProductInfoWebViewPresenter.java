/*
 * Drives a web page that shows product or article details and reacts to commands the page sends as
 * ActivityBean objects. customizeRightMenu sets up the share and collect buttons from the bean and
 * the screen parameters, and stores msgId, which the collection check, add and cancel requests
 * then send. Each request is enqueued with a numeric or string tag, and onSuccessCallBack and
 * onFailureCallBack route the reply by that tag to update the collect button, show toasts and post
 * EventBus events. A buy command stores productCount so the later product reply can set the order
 * quantity.
 */
package com.fenrobex.user.module.shop.presenter;

import android.graphics.Color;
import android.os.Bundle;

import com.fenrobex.appcontainer.bean.ActivityBean;
import com.fenrobex.appcontainer.bean.UrlStatusBean;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.presenter.AbstractBaseWebViewPresenter;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.knowledge.api.request.AddCollectionRequestBean;
import com.fenrobex.user.module.knowledge.api.request.IsCollectionResquestBean;
import com.fenrobex.user.module.knowledge.api.response.IsCollectionResponseBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.mine.api.bean.CollectionItemBean;
import com.fenrobex.user.module.mine.api.bean.MyCollectionBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.pub.view.ICommonWebView;
import com.fenrobex.user.module.shop.activity.CartActivity;
import com.fenrobex.user.module.shop.activity.FreeTrailApplicationActivity;
import com.fenrobex.user.module.shop.activity.OrderSubmitActivity;
import com.fenrobex.user.module.shop.activity.PayCenterActivity;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;
import com.fenrobex.user.module.shop.api.request.Add2CollectionRequest;
import com.fenrobex.user.module.shop.api.request.CheckOrCancelCollectedRequest;
import com.fenrobex.user.module.shop.api.request.ProductRequestBean;
import com.fenrobex.user.module.shop.api.response.ProductResponseBean;
import com.fenrobex.user.module.shop.util.ShopCartOperationUtil;
import com.fenrobex.user.module.shop.util.ShopUtil;
import com.fenrobex.user.module.sugar.activity.SugarControllStarListActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShopProductInfoWebViewPresenter extends
    AbstractBaseWebViewPresenter<ICommonWebView, ShopWebViewParameters> {
  /**
   * Quantity from the last goto_buy command; it is read only when the product reply for that
   * command arrives.
   */
  private int productCount;
  /**
   * URL fragment that, once a page containing it finishes loading, triggers the complete-info
   * event in onPageLoadFinished.
   */
  private static final String KEY_CHECKIN = "check_in";

  /**
   * Category codes carried as arg1 of the screen parameters; the same value is sent as the type in
   * the V5 collection requests, and only codes 1, 2 and 4 show the collect button.
   */
  public final class ExtraParamsCategory {
    public static final int CATEGORY_COLLECTION_ARTICLE_AUDIO = 1;
    public static final int CATEGORY_COLLECTION_ARTICLE_VIDEO = 2;
    public static final int CATEGORY_COLLECTION_PRODUCT = 3;
    public static final int CATEGORY_COLLECTION_ARTICLE = 4;
    public static final int CATEGORY_SHOP_FREETRIAL = 5;
  }

  @Override
  protected boolean customizeOperation(ActivityBean bean, String url) {
    // A null bean yields false without reaching handleConsoleEventByType.
    boolean result = false;
    if (bean != null) {
      result = handleConsoleEventByType(bean);
    }
    return result;
  }

  @Override
  protected void customizeRightMenu(ActivityBean activityBean) {
    MyUtil.showLog("com.fenrobex.user.module.shop.presenter.ShopProductInfoWebViewPresenter.customizeRightMenu"
        + ".[activityBean = " + activityBean);
    // The share button is shown only when the bean carries a share URL; a non-null bean with an
    // empty share URL leaves the button as it was, while a null bean hides it.
    if (activityBean != null) {
      if (CheckUtil.isNotEmpty(activityBean.getShareUrl())) {
        initShareInfo();
        mShareInfo.setShareTitle(activityBean.getShareTitle());
        mShareInfo.setShareImgUrl(activityBean.getShareImgUrl());
        mShareInfo.setShareUrl(activityBean.getShareUrl());
        mShareInfo.setShareDesc(activityBean.getShareDesc());
        MyUtil.showLog("com.fenrobex.user.module.shop.presenter.ShopProductInfoWebViewPresenter.customizeRightMenu"
            + ".[activityBean = " + activityBean + " ; mShareInfo = " + mShareInfo);
        getView().isShowShareButton(true);
      }
    } else {
      getView().isShowShareButton(false);
    }
    
    // msgId is copied only when the parameters carry a positive id; otherwise the collect button
    // is hidden and msgId keeps its earlier value. For example, arg1 = 4 with id 120 shows the
    // button and checks type 4 for business id 120, while arg1 = 3 or 5 hides it.
    if (parameters != null && parameters.getMsgId() > 0) {
      msgId = parameters.getMsgId();
      switch (parameters.getArg1()) {
        case ExtraParamsCategory.CATEGORY_COLLECTION_ARTICLE:
        case ExtraParamsCategory.CATEGORY_COLLECTION_ARTICLE_AUDIO:
        case ExtraParamsCategory.CATEGORY_COLLECTION_ARTICLE_VIDEO:
          getView().isShowCollectButton(true);
          checkIfCollected(parameters.getArg1());
          break;
        case ExtraParamsCategory.CATEGORY_COLLECTION_PRODUCT:
        	getView().isShowCollectButton(false);
        break;
        
        case ExtraParamsCategory.CATEGORY_SHOP_FREETRIAL:
        	getView().isShowCollectButton(false);
            break;
        default:
        	getView().isShowCollectButton(false);
        	break;
      }
    } else {
      getView().isShowCollectButton(false);
    }
  }

  @Override
  protected void handleRightBtn(UrlStatusBean statusBean) {

    if (statusBean != null) {
      mRightBtnText = statusBean.getRightBtnText();
      mRightBtnTextColor = statusBean.getRightBtnTextColor();
      mRightBtnUrl = statusBean.getRightBtnUrl();
      // Both the text and the target URL are needed; if either is empty the button is hidden.
      if (CheckUtil.isEmpty(mRightBtnText) || CheckUtil.isEmpty(mRightBtnUrl)) {
        getView().hideRightBtn();
      } else {
        int textColor = 0;
        // Any exception from Color.parseColor, such as an unknown colour name or a null string,
        // falls back to colour 0 and the button is still shown.
        try {
          textColor = Color.parseColor(mRightBtnTextColor);
        } catch (Exception e) {
          textColor = 0;
        }
        getView().showRightBTn(mRightBtnText, textColor);
      }
    }
  }

  /**
   * 获取收藏的zeroid
   */

  public int getZeroId() {
    // Returns msgId, which stays 0 until customizeRightMenu stores a positive id from the
    // parameters.
    return msgId;
  }

  /**
   * checkType 执行操作用的type
   */
  private void checkIfCollected(int checkType) {
    // true 读取旧的文章收藏接口
    if (isArticleCollection()) {
      requestIsCollection();
    }
    // 否则读取新收藏的接口
    else {
      // Because isArticleCollection returns false, this V5 check is the one sent; its reply
      // arrives under tag 15041304 and sets the collect state from whether the reply's data is
      // non-null.
      CheckOrCancelCollectedRequest http = new CheckOrCancelCollectedRequest();
      http.setType(checkType);
      http.setBusinessId(msgId);
      RequestAPIUtil.getRestAPIV5(ShopApi.class).checkIfCollected(http)
          .enqueue(getCallBack(15041304));
    }
  }

  /**
   * 是否收藏过10213
   */
  private void requestIsCollection() {
    IsCollectionResquestBean request = new IsCollectionResquestBean(msgId);
    RequestAPIUtil.getRestAPI(ShopApi.class).checkArticleCollectionState(request)
        .enqueue(getCallBack(10213));
  }

  /**
   * 添加收藏10205
   */
  private void requestAddCollection() {
    // The reply under tag 10205 marks the item collected and posts the collection refresh event.
    AddCollectionRequestBean bean = new AddCollectionRequestBean(msgId);
    RequestAPIUtil.getRestAPI(ShopApi.class).addArticleCollection(bean)
        .enqueue(getCallBack(10205));
  }

  /**
   * 从商品详情H5页面发出跳转到商品详情 获取商品详情数据
   */
  @Deprecated
  private void getGoodsDetail(int productId, String data) {
    // The tag is "21402" followed by the command, e.g. "21402goto_buy", so onSuccessCallBack can
    // tell from the single reply which command asked for the product.
    ProductRequestBean http = new ProductRequestBean(GlobeConfig.getPatientId(), productId);
    RequestAPIUtil.getRestAPI(ShopApi.class).getProductInfo(http)
        .enqueue(getCallBack("21402" + data));
  }

  private void add2Collection() {
	 
    // Without screen parameters nothing is sent and a failure toast is shown.
    if (parameters != null) { 
      if (isArticleCollection()) {
        requestAddCollection();
      } else {
        // 新收藏接口 Add2CollectionRequestBean
        Add2CollectionRequest request = new Add2CollectionRequest();
        // This takes the id from parameters directly rather than msgId; the two hold the same
        // value once customizeRightMenu has copied a positive id.
        request.setBusinessId(parameters.getMsgId());
        request.setType(parameters.getArg1());// 传入固定类别
        request.setBusinessName(parameters.getTitle());
        request.setBusinessPic(parameters.getShareImgUrl());
        request.setUserName(GlobeConfig.getPatient().getName());
        // The tag is the act id carried by the request itself, and onSuccessCallBack routes the
        // reply by that id.
        RequestAPIUtil.getRestAPIV5(ShopApi.class).add2Collection(request)
            .enqueue(getCallBack(request.getActId()));
      }

    } else {
      ToastUtil.showToast("操作失败");
    }
  }

  private void cancelCollection() {

    if (parameters != null) {
      if (isArticleCollection()) {
        DeleteRequestBean bean =
            new DeleteRequestBean(100103,
                GlobeConfig.getPatientId(), msgId, 25);
        RequestAPIUtil.getRestAPI(ShopApi.class).cancelArticleCollection(bean)
            .enqueue(getCallBack(bean.getActId()));

      } else {
        CheckOrCancelCollectedRequest http = new CheckOrCancelCollectedRequest();
        http.setBusinessId(parameters.getMsgId());
        http.setType(parameters.getArg1());
        // The act id matches the callback tag 15041303, which onSuccessCallBack answers with a
        // refresh event, the server message and an uncollected state.
        http.setActId(15041303);
        RequestAPIUtil.getRestAPIV5(ShopApi.class).cancelCollection(http)
            .enqueue(getCallBack(15041303));
      }

    } else {
      ToastUtil.showToast("操作失败");
    }
  }

  /**
   * Routes each successful reply by tag. Product replies match by containing 21402 and then by the
   * command name in the tag. Add and cancel replies also post a MyCollectionBean event so
   * collection lists refresh, and they show a message.
   */
  @Override
  public <T> void onSuccessCallBack(T t, String tag) {
    // 获取商品详情返回
    if (tag.contains(String.valueOf(21402))) {
      ProductResponseBean res = (ProductResponseBean) t;
      ProductBean productBean = res.getProduct();
      if (productBean == null) {
        ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
      } else {
        if (tag.contains("goto_addtocart")) {
          add2Cart(productBean);

        } else if (tag.contains("goto_buy")) {
          ArrayList<ProductBean> data = new ArrayList<ProductBean>();
          // A quantity of 0 or less becomes 1: goto_buy with num 0 orders one item, while num 3
          // orders three.
          productBean.setCount((productCount <= 0) ? 1 : productCount);
          data.add(productBean);
          OrderSubmitActivity.start(getContext(), data, false);
        }
      }
    } else if (isTagMatch(tag, 15041304)) {
      BaseResponseV5 baseResponse = (BaseResponseV5) t;
      // Any non-null data in the check reply counts as collected.
      getView().updateCollectState((baseResponse.getData() != null) ? true : false);
    }
    // 取消收藏
    else if (isTagMatch(tag, 15041303)) {
      sendUpdateCollectionEvent();
      BaseResponseV5 baseResponse = (BaseResponseV5) t;
      ToastUtil.showToast(baseResponse.getErrMsg());
      getView().updateCollectState(false);
    }
    // 添加收藏
    else if (isTagMatch(tag, 15041302)) {
      sendUpdateCollectionEvent();// 发送刷新收藏的事件
      BaseResponseV5 baseResponse = (BaseResponseV5) t;
      ToastUtil.showToast(baseResponse.getErrMsg());
      getView().updateCollectState(true);
    } else if (isTagMatch(tag, 10205)) {

      sendUpdateCollectionEvent();
      ToastUtil.showToast("收藏成功");
      getView().updateCollectState(true);

    } else if (isTagMatch(tag, 10213)) {
      IsCollectionResponseBean response = (IsCollectionResponseBean) t;
      // Only an isExist value of 1 counts as collected; any other value clears the state.
      if (response.getIsExist() == 1) {
        getView().updateCollectState(true);
      } else {
        getView().updateCollectState(false);
      }
    } else if (isTagMatch(tag, 100103)) {// 取消收藏返回callback
      sendUpdateCollectionEvent();
      ToastUtil.showToast("取消收藏");
      getView().updateCollectState(false);
    }

  }

  private void sendUpdateCollectionEvent() {
    EventBus.getDefault().post(new MyCollectionBean());
  }

  @Override
  public void onFailureCallBack(int resultCode, String resultMsg, String tag) {
    // Nothing is done when isAlive returns false. Failed state checks reset the button to
    // uncollected, while failed add or cancel calls pass the server message to handleFailureMsg
    // and leave the button state as it was.
    if (isAlive()) {
      if (isTagMatch(tag, 15041304)) {
        getView().updateCollectState(false);
      }else if(isTagMatch(tag, 15041303)) {
        handleFailureMsg(resultMsg);
      }
      else if(isTagMatch(tag, 15041302)) {
        handleFailureMsg(resultMsg);
      }
      else if(isTagMatch(tag, 100103)) {
        handleFailureMsg(resultMsg);
      }
      else if(isTagMatch(tag, 10205)) {
        handleFailureMsg(resultMsg);
      }else if(isTagMatch(tag, 10213)) {
        getView().updateCollectState(false);
      }
      
    }
    
  }

  public void doCollection(boolean isCollected) {
    if (isCollected) {
      // 取消收藏
      cancelCollection();
    } else {
      // 添加收藏
      add2Collection();
    }
  }

  @Override
  protected void onPageLoadFinished(String url) {
    super.onPageLoadFinished(url);
    // 跳转
    if (LoginDataUtil.getInstance().isCompleteDiabeteInfo()) {
      if (url != null && url.contains(KEY_CHECKIN)) {
        EventBus.getDefault().post(new Activity2ActivityBean(EventType.TYPE_COMPLETE_INFO));
      }
    }
  }

  private int msgId;

  @Deprecated
  private void add2Cart(ProductBean product) {
    // The product is added to the cart and the cart is flagged as changed before the dialog opens.
    // The OK button leaves the user on this page, and the other button opens the cart and finishes
    // this screen.
    ShopCartOperationUtil.getInstance().addToShopCart(product);
    ShopUtil.setCartChanged(true);
    DialogUtil.confirmDialog(getContext(), getString(R.string.sc_add2cart_success),
        getString(R.string.sc_goshop), getString(R.string.sc_gopayoff), new DialogUtil.ConfirmDialog() {
          @Override
          public void onOKClick(Bundle data) {
            // 继续购物

          }

          @Override
          public void onCancleClick() {
            CartActivity.start(getContext());
            getView().finish();
          }
        }).show();

  }

  private boolean isArticleCollection() {
    // Returns false, so each collection check, add and cancel uses the V5 requests.
    return false;
  }
  
  /**
   * 根据控制台指令完成对应的操作
   * 
   * @param activityBean
   */
  @Override
  protected boolean handleConsoleEventByData(ActivityBean activityBean) {
    // Handles only commands the base class did not. goto_chat, goto_addtocart, goto_buy, goto_pay
    // and goto_shop set result to true. goto_addtocart and goto_buy first fetch the product and
    // finish in onSuccessCallBack, where the command name in the tag chooses between adding to the
    // cart and opening order submission.
    boolean result = super.handleConsoleEventByData(activityBean);
    if (!result) {
      switch (activityBean.getData()) {
        case "goto_chat":// 进入聊天页面
          getView().loadUrl("javascript:openkfWinsTYS()");
          result = true;
          break;
        case "goto_addtocart": {
          getGoodsDetail(activityBean.getProductId(), "goto_addtocart");
          result = true;
          break;
        }

        case "goto_buy": {
          int num = activityBean.getNum();
          // Stored for the product reply that arrives later; a second goto_buy before that reply
          // overwrites it.
          productCount = num;
          getGoodsDetail(activityBean.getProductId(), "goto_buy");
          result = true;
          break;
        }
        case "goto_pay":
          PayCenterActivity.start(getContext(), activityBean.getOrderId());
          getView().finish();
          result = true;
          break;
        case "goto_record": {// 进入我的记录
          Activity2ActivityBean activity2ActivityBean = new Activity2ActivityBean();
          activity2ActivityBean.setEventType(MainTabActivity.EVENT_CHANGE_TAB);
          // Tab index 2 here and 3 below are sent as msgId with EVENT_CHANGE_TAB, and this screen
          // then finishes, leaving the tab change to whoever receives the event.
          activity2ActivityBean.setMsgId(2);
          EventBus.getDefault().post(activity2ActivityBean);
          getView().finish();

          break;
        }
        case "goto_shop": {// 进入商城
          Activity2ActivityBean activity2ActivityBean = new Activity2ActivityBean();
          activity2ActivityBean.setEventType(MainTabActivity.EVENT_CHANGE_TAB);
          activity2ActivityBean.setMsgId(3);
          EventBus.getDefault().post(activity2ActivityBean);
          getView().finish();
          result = true;
          break;
        }
        case "goto_star_list": // 调血糖之星
          SugarControllStarListActivity.start(getContext());
          break;
        case "goto_account_info": // 个人信息
          MyInfoActivity.start(getContext());
          break;
        case "goto_free_trial":
          // 跳转试用报告
          FreeTrailApplicationActivity.start(getContext(), msgId);
          break;
        case "goto_free_trial_apply":
          // 跳转试用申请
          FreeTrailApplicationActivity.start(getContext(), msgId);

          break;
      }
    }
    return result;
  }

  @Override
  protected boolean handleConsoleEventByType(ActivityBean activityBean) {
    // The base result is returned unchanged; types 5 and 6 also post a CollectionItemBean event.
    boolean result = super.handleConsoleEventByType(activityBean);
    switch (activityBean.getType()) {
      case 5:
      case 6:
        EventBus.getDefault().post(new CollectionItemBean());
        break;
    }
    return result;
  }

}

/*
 * Hands a Bundle of click data back to the registered listener.
 */
package com.fenrobex.user.base.interfaces;

import android.os.Bundle;

public interface OnClickCallBackListener {
	void onClickCallBack(Bundle bundle);
}

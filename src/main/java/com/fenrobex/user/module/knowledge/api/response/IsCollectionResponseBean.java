/*
 * Answer to the favourite check, carrying a single flag on top of the base response fields.
 */
package com.fenrobex.user.module.knowledge.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * @Description 是否收藏过(10213)的返回，isExist 为1表示已收藏
 */
public class IsCollectionResponseBean extends BaseRespone {

    /**
     * A primitive, so it reads 0 (not saved) when the response leaves it out.
     */
    private int isExist;

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    @Override
    public String toString() {
        return "IsCollectionResponseBean [isExist=" + isExist + "]";
    }
}

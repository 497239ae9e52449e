/*
 * Reuses WebviewXieyiActivity1 unchanged except for the title resource and the asset page, both
 * set in the constructor.
 */
package cd.ddhdXinyongdai.activity;

import cd.ddhdXinyongdai.R;

/**
 * 房产抵押贷款协议
 */
public class WebviewXieyiActivity2 extends WebviewXieyiActivity1 {
    public WebviewXieyiActivity2() {
        titleId = R.string.str_xieyi_house;
        page = "xieyi_house.html";
    }
}

/*
 * Same screen as WebviewXieyiActivity1, with the constructor switching it to the car title and
 * xieyi_car.html.
 */
package cd.ddhdXinyongdai.activity;

import cd.ddhdXinyongdai.R;

/**
 * 车辆抵押贷款协议
 */
public class WebviewXieyiActivity3 extends WebviewXieyiActivity1 {
    public WebviewXieyiActivity3() {
        titleId = R.string.str_xieyi_car;
        page = "xieyi_car.html";
    }
}

/*
 * Static helpers the screens share: short toasts, text with a red prefix, string trimming, date
 * and money formatting, and turning server codes into display text. Most take the server's string
 * values as they arrive and return strings, with "" for unknown codes. Province and city names
 * need loadProvinceData to fill the static provinces list from the asset province_data.json first.
 * getProvinceCityName then searches that list, and it gives "" while the list is still empty.
 */
package cd.ddhdXinyongdai.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.model.ChinessPrivinces;
import cd.ddhdXinyongdai.model.group.ItemCity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通用工具：提示、文字格式、省市名称
 */
public class CommonUtil {

    // loadProvinceData 读入的省市数据
    private static List<ChinessPrivinces> provinces;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNoNetworkToast(Context context) {
        showToast(context, context.getString(R.string.str_no_network));
    }

    // 前 count 个字符标红，如必填项的 "*"
    public static CharSequence colorizeText(String text, String count) {
        SpannableString span = new SpannableString(text);
        // count is parsed as an int and marks where the red range ends, so it must be a number no
        // larger than the length of text; for "*Name" with "1", only the "*" turns red.
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, Integer.parseInt(count), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    // 去掉最后一个字符，如 "a,b," -> "a,b"
    public static String removeLastChar(String text) {
        // null and "" give ""; otherwise exactly one character is dropped, whatever it is.
        return TextUtils.isEmpty(text) ? "" : text.substring(0, text.length() - 1);
    }

    // 没有服务器上的图片（url 为 null）时为 ""
    public static String getFileNameFromUrl(String url) {
        // With no '/' in the string, lastIndexOf gives -1, so the +1 makes the whole string the
        // name; "a/b/c.jpg" gives "c.jpg".
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    // 外部存储 Pictures 下的目录，不存在时创建
    public static File createPicturesDir(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // An existing directory is left as it is, and the File is returned either way.
        dir.mkdirs();
        return dir;
    }

    // "2017-05-01 00:00" -> "2017-05-01"
    public static String removeZeroTime(String time) {
        // Keeps the trimmed text before the first space, so a value with no time part comes back
        // trimmed but whole.
        return time.trim().split(" ")[0];
    }

    // 毫秒时间戳 -> "yyyy-MM-dd HH:mm"
    public static String formatDateTime(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        // millis is parsed as a long and formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
    }

    // 千分位，如 "12345" -> "12,345"，"5.0" -> "5"
    public static String formatThousands(String number) {
        // BigDecimal keeps the decimal value exact; the pattern groups digits by three and keeps
        // at most two decimals, so "1234.567" gives "1,234.57".
        return new DecimalFormat(",##0.##").format(new BigDecimal(number.trim()));
    }

    // 元 -> 万元
    public static double toTenThousandUnit(String money) {
        // "50000" gives 5.0.
        return Double.parseDouble(money) / 10000;
    }

    // 去掉 ".00"，如 "300.00" -> "300"
    public static String trimCents(String money) {
        // Only an exact ".00" ending is cut: "300.50" stays as it is, and null is returned as
        // null.
        return money != null && money.endsWith(".00") ? money.substring(0, money.length() - 3) : money;
    }

    // 贷款类型 301 房、302 车、303 信用
    public static String getGuaranteeType(String loanType) {
        if ("301".equals(loanType)) {
            return "房产抵押";
        } else if ("302".equals(loanType)) {
            return "车辆抵押";
        } else if ("303".equals(loanType)) {
            return "信用贷款";
        }
        // Any other code, null included, gives "".
        return "";
    }

    // 报价方案状态
    public static String getStatusText(String state) {
        if ("-1".equals(state)) {
            return "已拒绝";
        } else if ("2".equals(state)) {
            return "待选择";
        } else if ("3".equals(state)) {
            return "已选定";
        } else if ("4".equals(state)) {
            return "已放款";
        } else if ("7".equals(state)) {
            return "已匹配";
        } else if ("8".equals(state)) {
            return "已结束";
        }
        // Any state not listed, null included, gives "".
        return "";
    }

    // 个人资料五项中有未填写的（空或 "0"）返回 "2"，否则 "1"
    public static String checkInfoComplete(String json) {
        // Answers "2" as soon as one section is missing, empty or "0", and also when the JSON or
        // its "data" object can't be read; optString gives "" for a missing key, so an absent
        // carInfo counts as unfilled.
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            String[] keys = {"customerInfo", "workInfo", "creditInfo", "houseInfo", "carInfo"};
            for (String key : keys) {
                String value = data.optString(key);
                if (TextUtils.isEmpty(value) || "0".equals(value)) {
                    return "2";
                }
            }
        } catch (JSONException e) {
            return "2";
        }
        return "1";
    }

    public static void loadProvinceData(Context context) {
        // If the asset can't be read, the text is "", which Gson turns into null, so names then
        // stay "".
        provinces = new Gson().fromJson(AssetReader.readAssetAsString(context, "province_data.json"),
                new TypeToken<List<ChinessPrivinces>>() {
                }.getType());
    }

    // 省、市 id -> "省 市"
    public static String getProvinceCityName(String provinceId, String cityId) {
        if (provinces != null) {
            for (ChinessPrivinces province : provinces) {
                // A matching province whose city id is not found gives the province name alone;
                // when both ids are found, the province and city names are joined by one space.
                if (province.getId().equals(provinceId)) {
                    for (ItemCity city : province.getCity()) {
                        if (city.getId().equals(cityId)) {
                            return province.getName() + " " + city.getName();
                        }
                    }
                    return province.getName();
                }
            }
        }
        return "";
    }
}

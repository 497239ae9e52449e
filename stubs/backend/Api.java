// Stand-in for the app's backend: the paths the app calls, over per-user state kept in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Part;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

class Api {
    static final int PAGE_SIZE = 10;
    // 申请状态（与 app 的 LOAN_VIS_STATES 一致）：申请中、已选定方案、已完成、已取消
    static final String APPLYING = "1", SELECTED = "2", DONE = "3", CANCELLED = "4";
    // 资料各部分的字段；每部分另计其图片（PICS）
    static final Map<String, String[]> FIELDS = new LinkedHashMap<>();
    static final Map<String, String[]> PICS = new HashMap<>();

    static {
        FIELDS.put("customer", "realname age education sex cardType cardId marry censusReg address".split(" "));
        FIELDS.put("work", ("companyName province city companyType profession avgMonthIncome monWorkFund payType "
                + "paymentUnit jobLetter localSb localGjj shopOnline").split(" "));
        FIELDS.put("credit", "hasCredit maxCreditLimit curOverdue badnessRecord".split(" "));
        FIELDS.put("house", "obligeer houseLocation type status houseAge pirce houseCertificatePledge hasMortgage".split(" "));
        FIELDS.put("car", ("obligeer brand carBuyTime price carUseType carNumProvince carNumCity coty hasMortgage "
                + "allowGps agreeMortgage").split(" "));
        PICS.put("customer", new String[]{"idcard1", "idcard2"});
        PICS.put("work", new String[]{"work1", "work2"});
        PICS.put("credit", new String[]{"credit"});
        PICS.put("house", new String[]{"house"});
        PICS.put("car", new String[]{"car"});
    }

    static class User {
        final String id, phone;
        final Map<String, Map<String, String>> info = new HashMap<>();
        final Map<String, List<String>> pics = new HashMap<>();   // stored file names per slot or list
        final Map<String, List<String>> albums = new LinkedHashMap<>();
        final List<Msg> messages = new ArrayList<>();
        final List<Chat> chats = new ArrayList<>();
        final List<Loan> loans = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        Map<String, String> sec(String name) {
            return info.computeIfAbsent(name, k -> new HashMap<>());
        }

        List<String> pics(String key) {
            return pics.computeIfAbsent(key, k -> new ArrayList<>());
        }
    }

    static class Msg {
        String title, createTime, content;
        transient boolean read;
    }

    static class Chat {
        String operatorType, addtime, content;
        transient String loanId;
        transient boolean read;
    }

    static class Line {
        String lineType, showtime, content;
    }

    static class Loan {
        String id, type, state = APPLYING;
        long time;
        User user;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Line> track = new ArrayList<>();
        final List<Quote> quotes = new ArrayList<>();
    }

    static class Quote {
        Loan loan;
        long chosenAt;
        final Map<String, String> vo = new LinkedHashMap<>();

        String state() {
            return vo.get("state");
        }
    }

    final BackendServer s;
    final Map<String, Route> routes = new HashMap<>();
    final List<Loan> allLoans = new ArrayList<>();
    final Map<String, Quote> quotes = new HashMap<>();

    Api(BackendServer s) {
        this.s = s;
        routes.put("/user/sendPhoneCode", s::sendPhoneCode);
        routes.put("/user/login", s::login);
        routes.put("/index/showIndex", this::showIndex);
        routes.put("/index/submitLoan", this::submitLoan);
        routes.put("/info/getCustomerInfo", r -> info(r.user, "customer"));
        routes.put("/info/getWorkInfo", this::getWorkInfo);
        routes.put("/info/getCreditInfo", r -> info(r.user, "credit"));
        routes.put("/info/getHouseInfo", r -> info(r.user, "house"));
        routes.put("/info/getCarInfo", r -> info(r.user, "car"));
        routes.put("/info/getPicInfo", this::getPicInfo);
        routes.put("/info/getOtherInfo", this::getOtherInfo);
        routes.put("/info/updateCustomerInfo", r -> {
            save(r, "customer");
            slots(r, "idcard1", "idcard2");
            return null;
        });
        routes.put("/info/updateWorkInfo", r -> {
            save(r, "work");
            pics(r, r.user.pics("work1"), "delObjectIds1", "files1");
            pics(r, r.user.pics("work2"), "delObjectIds2", "files2");
            return null;
        });
        routes.put("/info/updateCreditInfo", r -> save(r, "credit"));
        routes.put("/info/updateHouseInfo", r -> save(r, "house"));
        routes.put("/info/updateCarInfo", r -> save(r, "car"));
        routes.put("/info/updatePicInfo", r -> {
            slots(r, "certifyPhoto", "idcard1", "idcard2");
            return null;
        });
        routes.put("/info/updateOtherInfo", this::updateOtherInfo);
        routes.put("/info/delOtherInfo", this::delOtherInfo);
        routes.put("/info/showMyBase", this::showMyBase);
        routes.put("/info/showMyAccount", this::showMyAccount);
        routes.put("/info/changeHeadImg", this::changeHeadImg);
        routes.put("/loanApply/showMyLoanApplies", r -> map("applyVoList", page(rows(r.user.loans), r.p("page"))));
        routes.put("/loanApply/showLoanApplyDetail", this::showLoanApplyDetail);
        routes.put("/loanApply/getLoanOrdaleState", r -> loan(r).track);
        routes.put("/loanProgram/showThirdSchemes", this::showThirdSchemes);
        routes.put("/loanProgram/showLoanProgramDetail", r -> map("loanProgramVo", vo(quote(r))));
        routes.put("/loanProgram/chooseLoanProgram", this::choose);
        routes.put("/loanProgram/refuseLoanProgram", r -> move(r, "2", "-1", "50106", "该报价当前不能拒绝", "您拒绝了",
                r.p("actionFeedbackMsg")));
        routes.put("/loanProgram/notRefuseLoanProgram", r -> move(r, "-1", "2", "050107", "该报价当前不能撤销拒绝",
                "您撤销了拒绝，恢复了", ""));
        routes.put("/loanProgram/terminateChooseProgram", r -> move(r, "2,3,7", "8", "050110", "该报价当前不能终止",
                "您终止了", r.p("terminateChooseReason")));
        routes.put("/loanProgram/moneyReceived", this::moneyReceived);
        routes.put("/loanProgram/evaluateProgram", this::evaluate);
        routes.put("/msg/userMessageCenter", this::messageCenter);
        routes.put("/msg/showLoanChatList", this::chatList);
        routes.put("/msg/sendLoanChatMsg", this::sendChat);
        routes.put("/feedback/doAddFeedback", this::feedback);
    }

    // ---- personal information ----

    /** Saves the section's fields that the request carries, and its pictures. */
    Object save(Req r, String sec) {
        for (String f : FIELDS.get(sec)) {
            if (r.params.containsKey(f)) {
                String v = r.p(f);
                r.user.sec(sec).put(f, "-1".equals(v) ? "" : v); // "-1": nothing chosen
            }
        }
        if (!"customer".equals(sec) && !"work".equals(sec)) {
            pics(r, r.user.pics(sec), "delObjectIds", "files");
        }
        return null;
    }

    Map<String, String> fields(User u, String sec) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String f : FIELDS.get(sec)) {
            String v = u.sec(sec).get(f);
            out.put(f, v == null ? "" : v);
        }
        return out;
    }

    /** A get*Info answer: the section's detail, its pictures and its choice lists. */
    Map<String, Object> info(User u, String sec) {
        Map<String, Object> out = lists(sec);
        Map<String, String> detail = fields(u, sec);
        if ("customer".equals(sec)) {
            detail.put("idcard1", first(u, "idcard1"));
            detail.put("idcard2", first(u, "idcard2"));
            out.putAll(detail);
        } else {
            out.put("info" + Character.toUpperCase(sec.charAt(0)) + sec.substring(1) + "Detail", detail);
            out.put("srcList", urls(u.pics(sec)));
        }
        return out;
    }

    Object getWorkInfo(Req r) {
        Map<String, Object> out = lists("work");
        Map<String, String> work = fields(r.user, "work");
        Map<String, String> customer = new LinkedHashMap<>();
        for (String f : new String[]{"localSb", "localGjj", "shopOnline"}) {
            customer.put(f, work.remove(f));
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("workDetail", work);
        detail.put("customerDetail", customer);
        out.put("infoWorkDetail", detail);
        out.put("srcList", urls(r.user.pics("work1")));
        out.put("srcList1", urls(r.user.pics("work2")));
        return out;
    }

    Object getPicInfo(Req r) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : new String[]{"certifyPhoto", "idcard1", "idcard2"}) {
            out.put(k, first(r.user, k));
        }
        return out;
    }

    /** A picture list: drops the named files (comma list), then adds the uploaded parts. */
    void pics(Req r, List<String> list, String delParam, String partName) {
        for (String name : r.p(delParam).split(",")) {
            if (list.remove(name.trim())) {
                s.files.remove(name.trim());
            }
        }
        for (Part p : r.parts(partName)) {
            list.add(s.store(p));
        }
    }

    /** Single pictures flagged by changesOrNot ("2" keep, "1" changed): an upload replaces, none clears. */
    void slots(Req r, String... keys) {
        String[] flags = r.p("changesOrNot").split(",");
        for (int i = 0; i < keys.length; i++) {
            List<Part> parts = r.parts(keys[i]);
            List<String> list = r.user.pics(keys[i]);
            if (!parts.isEmpty() || (i < flags.length && "1".equals(flags[i].trim()))) {
                for (String old : list) {
                    s.files.remove(old);
                }
                list.clear();
                if (!parts.isEmpty()) {
                    list.add(s.store(parts.get(0)));
                }
            }
        }
    }

    Object getOtherInfo(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : r.user.albums.entrySet()) {
            out.add(map("albumName", e.getKey(), "picList", urls(e.getValue())));
        }
        return out;
    }

    Object updateOtherInfo(Req r) throws Fail {
        String old = r.p("oldInfoName"), name = r.p("newInfoName");
        Map<String, List<String>> albums = r.user.albums;
        if (name.isEmpty()) {
            throw new Fail("1001", "请填写资料名称");
        }
        if (!old.isEmpty() && !albums.containsKey(old)) {
            throw new Fail("1001", "资料不存在");
        }
        if (!name.equals(old) && albums.containsKey(name)) {
            throw new Fail("1001", "资料名称已存在");
        }
        Map<String, List<String>> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : albums.entrySet()) {
            renamed.put(e.getKey().equals(old) ? name : e.getKey(), e.getValue());
        }
        renamed.putIfAbsent(name, new ArrayList<>());
        albums.clear();
        albums.putAll(renamed);
        pics(r, albums.get(name), "delObjectIds", "files");
        return null;
    }

    Object delOtherInfo(Req r) throws Fail {
        List<String> pics = r.user.albums.remove(r.p("infoName"));
        if (pics == null) {
            throw new Fail("1001", "资料不存在");
        }
        for (String p : pics) {
            s.files.remove(p);
        }
        return null;
    }

    /** Filled items (fields and pictures) of a section. */
    int filled(User u, String sec) {
        int n = 0;
        for (String v : fields(u, sec).values()) {
            n += v.isEmpty() ? 0 : 1;
        }
        for (String p : PICS.get(sec)) {
            n += u.pics(p).isEmpty() ? 0 : 1;
        }
        return n;
    }

    int percent(User u) {
        int done = 0, all = 0;
        for (String sec : FIELDS.keySet()) {
            done += filled(u, sec);
            all += FIELDS.get(sec).length + PICS.get(sec).length;
        }
        return done * 100 / all;
    }

    Object showMyBase(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String sec : FIELDS.keySet()) {
            out.put(sec + "Info", String.valueOf(filled(r.user, sec)));
        }
        out.put("percent", percent(r.user) + "%");
        out.put("msgCount", unread(r.user));
        return out;
    }

    Object showMyAccount(Req r) {
        Map<String, String> c = fields(r.user, "customer");
        String head = first(r.user, "head");
        return map("realName", c.get("realname"), "sex", c.get("sex"), "headImgUrl", head, "msgCount", unread(r.user));
    }

    Object changeHeadImg(Req r) throws Fail {
        if (r.parts("files").isEmpty()) {
            throw new Fail("1001", "请选择头像图片");
        }
        r.params.put("changesOrNot", "1");
        r.parts.put("head", r.parts("files"));
        slots(r, "head");
        return null;
    }

    // ---- index and loan applications ----

    Object showIndex(Req r) {
        Map<String, Object> out = lists("index");
        out.put("loanApplyVoList", rows(allLoans.subList(Math.max(0, allLoans.size() - PAGE_SIZE), allLoans.size())));
        out.put("msgCount", unread(r.user));
        return out;
    }

    /** loanType alone: the form's data; with amount: a new application, answered by the lenders. */
    Object submitLoan(Req r) throws Fail {
        String type = r.p("loanType");
        if (!s.data.has("loan" + type)) {
            throw new Fail("1001", "不支持的借款类型");
        }
        User u = r.user;
        if (!r.params.containsKey("amount")) {
            Map<String, Object> out = lists("loan" + type);
            int pc = percent(u);
            out.put("percentStr", percentStr(pc));
            Map<String, String> work = fields(u, "work");
            boolean nothing = "0".equals(work.get("localSb")) && "0".equals(work.get("localGjj"))
                    && work.get("companyName").isEmpty() && "0".equals(u.sec("credit").get("hasCredit"))
                    && filled(u, "house") == 0 && filled(u, "car") == 0;
            out.put("isNothingPerson", nothing ? "1" : "0");
            out.put("showCompleteOrNot", pc < 100 ? "1" : "0");
            out.put("schemeVo", scheme(1));
            return out;
        }
        BigDecimal amount;
        int months;
        try {
            amount = new BigDecimal(r.p("amount")).setScale(2, RoundingMode.HALF_UP);
            months = Integer.parseInt(r.p("timeLimit"));
        } catch (NumberFormatException e) {
            throw new Fail("1001", "请填写正确的借款金额和期限");
        }
        if (amount.signum() <= 0 || months <= 0) {
            throw new Fail("1001", "请填写正确的借款金额和期限");
        }
        Loan l = new Loan();
        l.id = s.next();
        l.type = type;
        l.user = u;
        l.time = System.currentTimeMillis();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!"token".equals(e.getKey()) && !"loanType".equals(e.getKey())) {
                l.params.put(e.getKey(), "-1".equals(e.getValue()) ? "" : e.getValue().trim());
            }
        }
        l.params.put("amount", amount.toPlainString());
        u.loans.add(l);
        allLoans.add(l);
        event(l, "2", "借款申请已提交", "您的" + typeName(type) + "申请已提交：" + amount.toPlainString() + "元，"
                + months + "个月", true);
        quote(l, amount, months);
        return map("loanId", l.id);
    }

    /** The stand-in lenders: each one serving the loan type quotes, computed from the application. */
    void quote(Loan l, BigDecimal amount, int months) {
        for (JsonElement e : s.data.getAsJsonArray("lenders")) {
            JsonObject lender = e.getAsJsonObject();
            JsonObject t = lender.getAsJsonObject("types").getAsJsonObject(l.type);
            if (t == null) {
                continue;
            }
            BigDecimal money = amount;
            if (t.has("maxAmount") && money.compareTo(new BigDecimal(t.get("maxAmount").getAsString())) > 0) {
                money = new BigDecimal(t.get("maxAmount").getAsString()).setScale(2, RoundingMode.HALF_UP);
            }
            // longer terms cost 0.05 a year more; large amounts 0.05 less
            BigDecimal rate = new BigDecimal(t.get("monthRate").getAsString())
                    .add(new BigDecimal("0.05").multiply(BigDecimal.valueOf((months - 1) / 12)))
                    .subtract(money.compareTo(new BigDecimal(200000)) >= 0 ? new BigDecimal("0.05") : BigDecimal.ZERO);
            Quote q = new Quote();
            q.loan = l;
            String id = s.next();
            String[] kv = {"id", id, "name", t.get("name").getAsString(), "state", "2", "money", money.toPlainString(),
                    "timeLimit", String.valueOf(months), "grantTime", t.get("grantTime").getAsString(),
                    "repayTypeName", months >= 12 ? "等额本息" : "先息后本", "monthRate", rate.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "factorageName", money.multiply(new BigDecimal(lender.get("feeRate").getAsString())).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "commission", money.multiply(new BigDecimal(lender.get("commissionRate").getAsString())).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "lender", lender.get("lender").getAsString(), "specialRequire", t.get("specialRequire").getAsString(),
                    "otherRequire", t.get("otherRequire").getAsString(), "actLoanAmount", "", "actTimeLimit", "",
                    "actMonthRate", "", "otherFee", "", "serviceStar", "", "evaluationMsg", ""};
            for (int i = 0; i < kv.length; i += 2) {
                q.vo.put(kv[i], kv[i + 1]);
            }
            l.quotes.add(q);
            quotes.put(id, q);
            event(l, "1", "收到新的报价", q.vo.get("lender") + "为您提供了方案「" + q.vo.get("name") + "」：" + q.vo.get("money")
                    + "元，" + months + "个月，月利率" + q.vo.get("monthRate") + "%", true);
        }
    }

    static String percentStr(int pc) {
        return pc < 100 ? "您的资料完善度为" + pc + "%，完善资料可获得更多报价" : "您的资料已完善";
    }

    /** An application: its list row, what was applied for, its state's name and how complete the user's information is. */
    Object showLoanApplyDetail(Req r) throws Fail {
        Loan l = loan(r);
        Map<String, String> out = new LinkedHashMap<>(l.params);
        out.putAll(row(l));
        out.put("useTypeName", dvalue("index", "useTypeList", l.params.get("usetype")));
        out.put("stateName", new String[]{"申请中", "已选定方案", "已完成", "已取消"}[Integer.parseInt(l.state) - 1]);
        out.put("percentStr", percentStr(percent(r.user)));
        return out;
    }

    /** The lenders' quotes of an application. */
    Object showThirdSchemes(Req r) throws Fail {
        List<Map<String, String>> out = new ArrayList<>();
        for (Quote q : loan(r).quotes) {
            Map<String, String> vo = vo(q);
            vo.put("timeLimitName", vo.get("timeLimit") + "个月");
            vo.put("statusName", stateText(q.state()));
            out.add(vo);
        }
        return out;
    }

    String schemePage(String n) {
        try {
            JsonObject o = s.data.getAsJsonArray("schemes").get(Integer.parseInt(n) - 1).getAsJsonObject();
            return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + o.get("title").getAsString() + "</h3><p>"
                    + o.get("text").getAsString() + "</p></body></html>";
        } catch (RuntimeException e) {
            return null;
        }
    }

    Map<String, String> scheme(int i) {
        return map("schemeUrl", s.base + "/scheme/" + i, "schemePic", s.url("scheme" + i + ".png"));
    }

    // ---- quotes ----

    Object choose(Req r) throws Fail {
        Quote q = quote(r);
        if (!"2".equals(q.state())) {
            throw new Fail("050104", "该报价当前不能选择");
        }
        for (Quote other : q.loan.quotes) {
            if ("3".equals(other.state()) || "7".equals(other.state())) {
                throw new Fail("050105", "您已选定了其他方案，请先终止该方案", map("selectedProgramId", other.vo.get("id")));
            }
        }
        q.chosenAt = System.currentTimeMillis();
        set(q, "3", "您选定了", "，等待放款机构确认");
        return null;
    }

    /** A state move asked by the user: from one of the states in `from` to `to`. */
    Object move(Req r, String from, String to, String code, String refusal, String verb, String reason) throws Fail {
        Quote q = quote(r);
        if (!("," + from + ",").contains("," + q.state() + ",")) {
            throw new Fail(code, refusal);
        }
        set(q, to, verb, reason.isEmpty() ? "" : "，原因：" + reason);
        return null;
    }

    Object moneyReceived(Req r) throws Fail {
        Quote q = quote(r);
        if (!"7".equals(q.state())) {
            throw new Fail("050108", "放款机构确认后才能确认到账");
        }
        for (String k : new String[]{"actLoanAmount", "actTimeLimit", "actMonthRate", "otherFee"}) {
            if (r.p(k).isEmpty()) {
                throw new Fail("1001", "请填写完整的放款信息");
            }
            q.vo.put(k, r.p(k));
        }
        set(q, "4", "您确认收到了", "的放款：" + r.p("actLoanAmount") + "万元");
        for (Quote other : q.loan.quotes) {
            if ("2".equals(other.state()) || "-1".equals(other.state())) {
                other.vo.put("state", "8");
            }
        }
        q.loan.state = loanState(q.loan);
        return null;
    }

    Object evaluate(Req r) throws Fail {
        Quote q = quote(r);
        String star = r.p("serviceStar");
        if (!("4".equals(q.state()) || "8".equals(q.state())) || !(q.vo.get("serviceStar").isEmpty() || "-1".equals(q.vo.get("serviceStar")))) {
            throw new Fail("050108", "该方案当前不能评价");
        }
        if (!star.matches("[1-5]")) {
            throw new Fail("1001", "请选择评分");
        }
        q.vo.put("serviceStar", star);
        q.vo.put("evaluationMsg", r.p("evaluationMsg"));
        event(q.loan, "1", "评价已提交", "您给" + q.vo.get("lender") + "的服务评了" + star + "星", false);
        return null;
    }

    /** The stand-in lender confirms a chosen quote lenderDelayMs after the choice (3 -> 7). */
    void lenderStep(User u) {
        for (Loan l : u.loans) {
            for (Quote q : l.quotes) {
                if ("3".equals(q.state()) && System.currentTimeMillis() - q.chosenAt >= BackendServer.lenderDelayMs) {
                    q.vo.put("state", "7");
                    event(l, "1", "放款机构已确认", q.vo.get("lender") + "已确认您选定的方案「" + q.vo.get("name") + "」，请留意放款", true);
                }
            }
        }
    }

    /** Moves a quote; the event reads: verb + "<lender>的方案「<name>」" + tail. */
    void set(Quote q, String state, String verb, String tail) {
        q.vo.put("state", state);
        q.loan.state = loanState(q.loan);
        event(q.loan, "1", "报价方案" + stateText(state), verb + q.vo.get("lender") + "的方案「" + q.vo.get("name") + "」" + tail, false);
    }

    static String loanState(Loan l) {
        String st = l.quotes.isEmpty() ? APPLYING : CANCELLED;
        for (Quote q : l.quotes) {
            String s = q.state();
            if ("4".equals(s)) {
                return DONE;
            } else if ("3".equals(s) || "7".equals(s)) {
                st = SELECTED;
            } else if (!SELECTED.equals(st) && ("2".equals(s) || "-1".equals(s))) {
                st = APPLYING;
            }
        }
        return st;
    }

    static String stateText(String state) {
        return "-1".equals(state) ? "已拒绝" : "2".equals(state) ? "待选择" : "3".equals(state) ? "已选定"
                : "4".equals(state) ? "已放款" : "7".equals(state) ? "已匹配" : "已结束";
    }

    Map<String, String> vo(Quote q) {
        Map<String, String> vo = new LinkedHashMap<>(q.vo);
        vo.put("loanApplyState", q.loan.state);
        vo.put("loanId", q.loan.id);
        return vo;
    }

    Quote quote(Req r) throws Fail {
        Quote q = quotes.get(r.p("loanProgramId"));
        if (q == null || q.loan.user != r.user) {
            throw new Fail("1001", "报价方案不存在");
        }
        return q;
    }

    Loan loan(Req r) throws Fail {
        for (Loan l : r.user.loans) {
            if (l.id.equals(r.p("loanId"))) {
                return l;
            }
        }
        throw new Fail("1001", "借款申请不存在");
    }

    // ---- messages, chat, feedback ----

    /** An event of an application: a progress line, a message and, from the service's side, a chat line. */
    void event(Loan l, String lineType, String title, String text, boolean fromService) {
        long now = System.currentTimeMillis();
        Line line = new Line();
        line.lineType = lineType;
        line.showtime = String.valueOf(now);
        line.content = text;
        l.track.add(line);
        message(l.user, title, text);
        if (!fromService) {
            return;
        }
        Chat c = new Chat();
        c.operatorType = "1";
        c.addtime = line.showtime;
        c.content = text;
        c.loanId = l.id;
        l.user.chats.add(c);
    }

    void message(User u, String title, String text) {
        Msg m = new Msg();
        m.title = title;
        m.content = text;
        m.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        u.messages.add(m);
    }

    String unread(User u) {
        int n = 0;
        for (Msg m : u.messages) {
            n += m.read ? 0 : 1;
        }
        return String.valueOf(n);
    }

    Object messageCenter(Req r) {
        User u = r.user;
        List<Msg> all = new ArrayList<>(u.messages);
        Collections.reverse(all);
        List<Msg> page = page(all, r.p("page"));
        int unseen = 0, active = 0;
        for (Chat c : u.chats) {
            unseen += c.read || "3".equals(c.operatorType) ? 0 : 1;
        }
        for (Loan l : u.loans) {
            active += APPLYING.equals(l.state) || SELECTED.equals(l.state) ? 1 : 0;
        }
        for (Msg m : page) {
            m.read = true;
        }
        return map("noViewMsgCount", String.valueOf(unseen), "activeApplyCount", String.valueOf(active),
                "total", String.valueOf(all.size()), "record", page);
    }

    Object chatList(Req r) throws Fail {
        String loanId = r.p("loanId");
        if (!loanId.isEmpty()) {
            loan(r);
        }
        List<Chat> out = new ArrayList<>();
        for (Chat c : r.user.chats) {
            if (loanId.isEmpty() || loanId.equals(c.loanId)) {
                c.read = true;
                out.add(c);
            }
        }
        return out;
    }

    Object sendChat(Req r) throws Fail {
        if (!r.p("loanId").isEmpty()) {
            loan(r);
        }
        if (r.p("msg").isEmpty()) {
            throw new Fail("1001", "消息不能为空");
        }
        Chat c = new Chat();
        c.operatorType = "3";
        c.addtime = String.valueOf(System.currentTimeMillis());
        c.content = r.p("msg");
        c.loanId = r.p("loanId");
        r.user.chats.add(c);
        return null;
    }

    Object feedback(Req r) throws Fail {
        if (r.p("content").isEmpty()) {
            throw new Fail("1001", "请填写反馈内容");
        }
        String text = r.p("content");
        for (Part p : r.parts("files")) {
            text += " " + s.url(s.store(p));
        }
        r.user.feedback.add(text);
        message(r.user, "意见反馈已收到", "感谢您的反馈，我们会认真处理。您的反馈：" + text);
        return null;
    }

    // ---- small helpers ----

    /** The choice lists of a dicts.json section (a fresh copy: callers add to it). */
    Map<String, Object> lists(String sec) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject(sec).entrySet()) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    String typeName(String type) {
        return dvalue("index", "loanTypeList", type);
    }

    /** The name of a key in a choice list of dicts.json ("" when none). */
    String dvalue(String sec, String list, String key) {
        for (JsonElement e : s.data.getAsJsonObject(sec).getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("dkey").getAsString().equals(key)) {
                return e.getAsJsonObject().get("dvalue").getAsString();
            }
        }
        return "";
    }

    Map<String, String> row(Loan l) {
        return map("id", l.id, "amount", l.params.get("amount"), "loanType", l.type, "state", l.state,
                "addTimeName", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(l.time)));
    }

    List<Map<String, String>> rows(List<Loan> loans) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Loan l : loans) {
            out.add(0, row(l));
        }
        return out;
    }

    static <T> List<T> page(List<T> all, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    String first(User u, String key) {
        return u.pics(key).isEmpty() ? "" : s.url(u.pics(key).get(0));
    }

    List<String> urls(List<String> names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            out.add(s.url(n));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], (V) kv[i + 1]);
        }
        return m;
    }
}

/*
 * Part of the backend stand-in (see Backend): the LianLian e-wallet (lianlian/*, lianlianTradeRecord/*), its statements
 * (incomeExpensesRecord/*), the expected income (EstimatedIncome/*) and the points (/life/integral/*: Backend strips
 * only /api2/ and .koala, so these paths come with their leading slash).
 * Records: "wallets" (one a user: state kyc_status/stat_user, type_register null for a personal wallet, "2" for an
 * enterprise one, balance, pay password), "walletCards" (bound cards: card_number, bank_name, no_agree), "statements"
 * (busiPartnerName 提现/提现手续费/佣金..., moneyOrder), "incomes" (kind commission/invite/excess), "points" (kind
 * income/exchange/consumption/estimate) and "walletBanks" (card number prefix -> bank name). Like VerifyCode/code,
 * lianlian/smssend, bankcardopenauth and bankpaypwdset print the SMS code they make for the phone and keep it in
 * Backend.smsCodes; each gives a token ("walletTokens") that the matching check takes with the code; the check marks
 * it verified (and paypwdverify gives a new verified one), which the open, modify and password-set paths require.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.error;
import static backend.Backend.find;
import static backend.Backend.id;
import static backend.Backend.list;
import static backend.Backend.nextId;
import static backend.Backend.ok;
import static backend.Backend.where;

class Wallet implements Backend.Area {

    @Override
    public JsonObject answer(String path, Map<String, String> p, JsonObject user) {
        // lianlian/notify (LianLian's notice), newBindCard and relieve are Payment's
        if (!path.matches("(lianlian|lianlianTradeRecord|incomeExpensesRecord|EstimatedIncome)/.*|/life/integral/.*")
                || path.matches("lianlian/(notify|newBindCard|relieve)")) {
            return null;
        }
        if (user == null) {
            return error("10161002", "登录已过期，请重新登录");
        }
        JsonObject wallet = find(list("wallets"), "userId", id(user));
        switch (path) {
            case "EstimatedIncome/introduction": {
                JsonObject query = new JsonObject();
                JsonObject data = new JsonObject();
                if (wallet == null) {
                    query.addProperty("ret_code", "3007");
                    query.addProperty("ret_msg", "用户未开通钱包");
                } else {
                    query.addProperty("ret_code", "0000");
                    query.addProperty("ret_msg", "交易成功");
                    for (String key : new String[]{"oid_partner", "kyc_status", "stat_user", "dt_register", "name_user",
                            "no_idcard", "type_register", "mob_bind"}) {
                        query.add(key, wallet.get(key));
                    }
                }
                data.add("singleuserquery", query);
                data.addProperty("balance", money(wallet == null ? BigDecimal.ZERO : amount(wallet, "balance")));
                data.addProperty("sum", money(wallet == null ? BigDecimal.ZERO : amount(wallet, "sum")));
                data.addProperty("income", money(sum(incomes(user, "commission"), "amount").add(sum(incomes(user, "invite"), "amount"))
                        .add(excess(incomes(user, "excess")))));
                return ok(data);
            }
            case "lianlian/smssend": {
                if (wallet != null && "2".equals(p.get("flag_send")) && !String.valueOf(p.get("num_license")).equals(string(wallet, "num_license"))) {
                    return error("E000000", "营业执照号码与钱包不符");
                }
                return lianlian(sendCode(user, p.get("mob_bind"), "phone"));
            }
            case "lianlian/smscheck":
            case "lianlian/paypwdverify": {
                JsonObject token = find(list("walletTokens"), "token", p.get("token"));
                if (token == null || !token.get("userId").getAsString().equals(id(user))) {
                    return error("E000000", "请先获取验证码");
                }
                String phone = token.get("phone").getAsString();
                if (p.get("verify_code") == null || !p.get("verify_code").equals(Backend.smsCodes.get(phone))) {
                    return error("E000000", "验证码错误");
                }
                Backend.smsCodes.remove(phone);
                JsonObject verified = newToken(user, phone, token.get("purpose").getAsString());
                verified.add("card_number", token.get("card_number"));
                verified.addProperty("verified", true);
                return lianlian(verified);
            }
            case "lianlian/openuser":
            case "lianlian/modifyuserinfo":
            case "lianlian/opensmsunituser":
            case "lianlian/modifyunituser": {
                JsonObject token = verified(user, p.get("token"));
                if (token == null) {
                    return retCode("1001", "验证码校验未通过，请重新获取验证码");
                }
                if (path.startsWith("lianlian/open") == (wallet != null)) {
                    return retCode("1003", wallet == null ? "钱包尚未开通" : "钱包已开通");
                }
                String idcard = p.containsKey("no_idcard") ? p.get("no_idcard") : string(wallet, "no_idcard");
                if (!idcard.matches("\\d{17}[\\dXx]|\\d{15}")) {
                    return retCode("1002", "证件号码格式不正确");
                }
                if (wallet == null) {
                    wallet = new JsonObject();
                    wallet.addProperty("id", nextId(list("wallets")));
                    wallet.add("userId", user.get("id"));
                    wallet.addProperty("oid_partner", "201901" + String.format("%08d", user.get("id").getAsInt()));
                    wallet.addProperty("balance", "0.00");
                    wallet.addProperty("sum", "0.00");
                    wallet.addProperty("backAmount", "0.00");
                    list("wallets").add(wallet);
                }
                for (Map.Entry<String, String> field : p.entrySet()) {
                    if (!field.getKey().matches("token|sign_type|user_id|oid_partner|risk_item|mob_bind|mobBind")) {
                        wallet.addProperty(field.getKey(), field.getValue());
                    }
                }
                wallet.addProperty("mob_bind", token.get("phone").getAsString());
                wallet.add("type_register", path.contains("unit") ? new JsonPrimitive("2") : JsonNull.INSTANCE);
                // the data are in; the ID photos are still to come (认证失败 ▸ 重新提交 leads to them)
                wallet.addProperty("kyc_status", "5");
                wallet.addProperty("stat_user", "3");
                list("walletTokens").remove(token);
                JsonObject data = retCode("0000", "交易成功");
                data.getAsJsonObject("data").getAsJsonObject("data").add("oid_partner", wallet.get("oid_partner"));
                return data;
            }
            case "lianlian/authuser":
                return wallet == null ? retCode("1003", "钱包尚未开通") : retCode("0000", "交易成功");
            case "lianlian/uploadcardphoto":
            case "lianlian/uploadunitphoto": {
                if (wallet == null) {
                    return retCode("1003", "钱包尚未开通");
                }
                for (String key : new String[]{"front_card", "back_card", "copy_license", "copy_org", "bank_openlicense"}) {
                    if (p.containsKey(key)) {
                        if (find(list("photos"), "photoId", p.get(key)) == null) {
                            return retCode("1004", "照片未上传");
                        }
                        wallet.addProperty(key, p.get(key));
                    }
                }
                wallet.addProperty("kyc_status", "3");
                wallet.addProperty("stat_user", "3");
                wallet.addProperty("dt_register", now());
                return retCode("0000", "交易成功");
            }
            case "lianlian/userbankcard": {
                JsonObject data = retCode("0000", "交易成功");
                JsonArray cards = new JsonArray();
                for (JsonElement e : where(list("walletCards"), "userId", id(user))) {
                    JsonObject card = e.getAsJsonObject();
                    JsonObject shown = new JsonObject();
                    shown.add("bank_name", card.get("bank_name"));
                    String number = card.get("card_number").getAsString();
                    shown.addProperty("card_no", number.substring(number.length() - 4));
                    shown.add("no_agree", card.get("no_agree"));
                    cards.add(shown);
                }
                data.getAsJsonObject("data").getAsJsonObject("data").add("agreement_list", cards);
                return data;
            }
            case "lianlian/bankcardopenauth": {
                String number = p.get("card_no");
                if (wallet == null || !isOpen(wallet)) {
                    return retCode("1003", "钱包尚未开通或正在审核");
                }
                if (!number.matches("\\d{16,19}")) {
                    return retCode("1005", "银行卡号不正确");
                }
                if (find(where(list("walletCards"), "userId", id(user)), "card_number", number) != null) {
                    return retCode("1006", "该银行卡已绑定");
                }
                JsonObject token = sendCode(user, p.get("bind_mob"), "card");
                token.addProperty("card_number", number);
                return lianlian(token);
            }
            case "lianlian/bankcardauthverfy": {
                JsonObject token = find(list("walletTokens"), "token", p.get("token"));
                if (token == null || !token.get("userId").getAsString().equals(id(user)) || !token.has("card_number")) {
                    return retCode("1001", "请先获取验证码");
                }
                String phone = token.get("phone").getAsString();
                if (!p.get("verify_code").equals(Backend.smsCodes.get(phone))) {
                    return retCode("1001", "验证码错误");
                }
                Backend.smsCodes.remove(phone);
                list("walletTokens").remove(token);
                String number = token.get("card_number").getAsString();
                JsonObject card = new JsonObject();
                card.addProperty("id", nextId(list("walletCards")));
                card.add("userId", user.get("id"));
                card.addProperty("bank_name", bank(number));
                card.addProperty("card_number", number);
                card.addProperty("bind_mob", phone);
                card.addProperty("no_agree", "2019" + String.format("%012d", card.get("id").getAsInt()));
                list("walletCards").add(card);
                return retCode("0000", "交易成功");
            }
            case "lianlianTradeRecord/isFirstFree": {
                JsonObject data = new JsonObject();
                data.addProperty("success", firstThisWeek(user));
                return ok(data);
            }
            case "lianlian/cashoutcombineapply": {
                if (wallet == null || !isOpen(wallet)) {
                    return retCode("1003", "钱包尚未开通或正在审核");
                }
                if (!string(wallet, "pwd_pay").equals(p.get("pwd_pay"))) {
                    return retCode("1007", "支付密码错误");
                }
                JsonArray cards = where(list("walletCards"), "userId", id(user));
                JsonObject card = p.containsKey("no_agree") ? find(cards, "no_agree", p.get("no_agree"))
                        : cards.size() == 0 ? null : cards.get(0).getAsJsonObject();
                if (card == null) {
                    return retCode("1008", "请先绑定银行卡");
                }
                BigDecimal money = new BigDecimal(p.get("money_order").trim());
                if (money.compareTo(new BigDecimal("20")) < 0) {
                    return retCode("1009", "提现金额需大于等于20元");
                }
                if (money.compareTo(amount(wallet, "balance")) > 0) {
                    return retCode("1010", "余额不足");
                }
                // an enterprise pays by its choice (1 quick 0.55%, 2 common 0.5%); a person 0.5% but the first time a week
                BigDecimal fee = "2".equals(string(wallet, "type_register"))
                        ? money.multiply(new BigDecimal("1".equals(p.get("paytime_type")) ? "0.0055" : "0.005"))
                        : firstThisWeek(user) ? BigDecimal.ZERO : money.multiply(new BigDecimal("0.005"));
                wallet.addProperty("balance", money(amount(wallet, "balance").subtract(money)));
                String order = "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id(user);
                statement(user, "提现", money.subtract(fee), order);
                if (fee.signum() > 0) {
                    statement(user, "提现手续费", fee, order);
                }
                JsonObject data = retCode("0000", "交易成功");
                data.getAsJsonObject("data").getAsJsonObject("data").addProperty("no_order", order);
                return data;
            }
            case "lianlian/bankpaypwdset": {
                JsonObject card = find(where(list("walletCards"), "userId", id(user)), "card_number", p.get("card_no"));
                if (wallet == null || card == null || !p.get("bind_mob").equals(card.get("bind_mob").getAsString())
                        || !p.get("acct_name").equals(string(wallet, "name_user")) || !p.get("id_no").equalsIgnoreCase(string(wallet, "no_idcard"))) {
                    return error("E000000", "姓名、证件号码、银行卡或手机号与钱包信息不符");
                }
                return lianlian(sendCode(user, p.get("bind_mob"), "password"));
            }
            case "lianlian/paypwdset": {
                JsonObject token = verified(user, p.get("token"));
                if (wallet == null || token == null) {
                    return error("E000000", "验证码校验未通过，请重新获取验证码");
                }
                if (!p.get("pwd_pay_new").matches("\\d{6}")) {
                    return error("E000000", "支付密码须为6位数字");
                }
                wallet.addProperty("pwd_pay", p.get("pwd_pay_new"));
                list("walletTokens").remove(token);
                return retCode("0000", "交易成功");
            }
            case "incomeExpensesRecord/pageJson": {
                JsonArray mine = new JsonArray();
                JsonArray all = where(list("statements"), "userId", id(user));
                for (int i = all.size() - 1; i >= 0; i--) {
                    mine.add(all.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("data", Backend.slice(mine, Backend.number(p.get("page"), 0), Backend.number(p.get("pagesize"), 10)));
                return ok(data);
            }
            case "EstimatedIncome/detail": {
                JsonObject data = new JsonObject();
                data.addProperty("commission", money(sum(incomes(user, "commission"), "amount")));
                data.addProperty("inviting", money(sum(incomes(user, "invite"), "amount")));
                data.addProperty("excess", money(excess(incomes(user, "excess"))));
                return ok(data);
            }
            case "EstimatedIncome/commission":
                return ok(incomes(user, "commission"));
            case "EstimatedIncome/invite": {
                // grouped by the invited person (name), each with its rows
                JsonArray groups = new JsonArray();
                for (JsonElement e : incomes(user, "invite")) {
                    String name = e.getAsJsonObject().get("name").getAsString();
                    JsonObject group = find(groups, "name", name);
                    if (group == null) {
                        group = new JsonObject();
                        group.addProperty("name", name);
                        group.add("list", new JsonArray());
                        groups.add(group);
                    }
                    group.getAsJsonArray("list").add(e);
                }
                return ok(groups);
            }
            case "EstimatedIncome/excess":
                return ok(incomes(user, "excess"));
            case "/life/integral/queryBackAmount":
                return ok(new JsonPrimitive(money(wallet == null ? BigDecimal.ZERO : amount(wallet, "backAmount"))));
            case "/life/integral/getIntegralTotal":
                return ok(total(user));
            case "/life/integral/queryIntegralIncome":
                return ok(points(user, "income"));
            case "/life/integral/queryIntegralExchange":
                return ok(points(user, "exchange"));
            case "/life/integral/queryIntegralConsumption":
                return ok(points(user, "consumption"));
            case "/life/integral/queryEstimateIntegral":
                return ok(points(user, "estimate"));
            case "/life/integral/integralWithdrawal": {
                if (!p.get("integral").matches("\\d+") || Integer.parseInt(p.get("integral")) <= 0) {
                    return error("E000000", "请输入正确的积分");
                }
                int integral = Integer.parseInt(p.get("integral"));
                if (integral > total(user)) {
                    return error("E000000", "积分不足，当前可兑换" + total(user) + "积分");
                }
                JsonObject record = new JsonObject();
                record.addProperty("id", nextId(list("points")));
                record.add("userId", user.get("id"));
                record.addProperty("kind", "exchange");
                record.addProperty("integralFrom", 0);
                record.addProperty("createDate", now());
                record.addProperty("integral", String.valueOf(integral));
                record.addProperty("businessId", "DH" + record.get("id").getAsString());
                record.addProperty("tableName", "积分提现");
                list("points").add(record);
                user.addProperty("integral", String.valueOf(total(user)));
                return ok(null);
            }
        }
        return null;
    }

    /** Makes and prints an SMS code for the phone (as VerifyCode/code does) and a token the check takes with it. */
    private static JsonObject sendCode(JsonObject user, String phone, String purpose) {
        String code = String.format("%06d", Backend.random.nextInt(1000000));
        Backend.smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return newToken(user, phone, purpose);
    }

    private static JsonObject newToken(JsonObject user, String phone, String purpose) {
        JsonObject token = new JsonObject();
        token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        token.add("userId", user.get("id"));
        token.addProperty("phone", phone);
        token.addProperty("purpose", purpose);
        token.addProperty("verified", false);
        list("walletTokens").add(token);
        return token;
    }

    /** The user's token that an SMS check has verified, or null. */
    private static JsonObject verified(JsonObject user, String value) {
        JsonObject token = find(list("walletTokens"), "token", value);
        return token == null || !token.get("verified").getAsBoolean() || !token.get("userId").getAsString().equals(id(user))
                ? null : token;
    }

    /** LianLian's answer in the app's data.data, with ret_code 0000 and the token. */
    private static JsonObject lianlian(JsonObject token) {
        JsonObject answer = retCode("0000", "交易成功");
        answer.getAsJsonObject("data").getAsJsonObject("data").add("token", token.get("token"));
        return answer;
    }

    private static JsonObject retCode(String code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("ret_code", code);
        inner.addProperty("ret_msg", message);
        JsonObject data = new JsonObject();
        data.add("data", inner);
        return ok(data);
    }

    /** A wallet the app lets withdraw: kyc_status 1/4 or stat_user 1/2, as MineWalletFragment decides. */
    private static boolean isOpen(JsonObject wallet) {
        return string(wallet, "kyc_status").matches("[14]") || string(wallet, "stat_user").matches("[12]");
    }

    /** No withdrawal of the user's since this week's Monday. */
    private static boolean firstThisWeek(JsonObject user) {
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String since = new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime());
        for (JsonElement e : where(where(list("statements"), "userId", id(user)), "busiPartnerName", "提现")) {
            if (e.getAsJsonObject().get("createTime").getAsString().compareTo(since) >= 0) {
                return false;
            }
        }
        return true;
    }

    private static void statement(JsonObject user, String name, BigDecimal money, String order) {
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId(list("statements")));
        record.add("userId", user.get("id"));
        record.addProperty("busiPartnerName", name);
        record.addProperty("moneyOrder", money(money));
        record.addProperty("noOrder", order);
        record.addProperty("createTime", now());
        list("statements").add(record);
    }

    private static String bank(String number) {
        for (JsonElement e : list("walletBanks")) {
            if (number.startsWith(e.getAsJsonObject().get("prefix").getAsString())) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "储蓄卡";
    }

    private static JsonArray incomes(JsonObject user, String kind) {
        return where(where(list("incomes"), "userId", id(user)), "kind", kind);
    }

    private static BigDecimal excess(JsonArray rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (String key : new String[]{"busiAmount", "designAmount", "homeAmount"}) {
            total = total.add(sum(rows, key));
        }
        return total;
    }

    private static JsonArray points(JsonObject user, String kind) {
        return where(where(list("points"), "userId", id(user)), "kind", kind);
    }

    /** Points earned less those exchanged and spent. */
    private static int total(JsonObject user) {
        return sum(points(user, "income"), "integral").subtract(sum(points(user, "exchange"), "integral"))
                .subtract(sum(points(user, "consumption"), "integral")).intValue();
    }

    private static BigDecimal sum(JsonArray rows, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : rows) {
            total = total.add(amount(e.getAsJsonObject(), key));
        }
        return total;
    }

    private static BigDecimal amount(JsonObject record, String key) {
        return new BigDecimal(record.get(key).getAsString());
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String string(JsonObject record, String key) {
        JsonElement value = record == null ? null : record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

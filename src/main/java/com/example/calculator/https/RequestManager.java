/*
 * Turns user requests into unit-conversion and exchange-rate results, reporting each outcome
 * through a listener's onSuccess or onFail. A single RequestManager, reached through getInstance,
 * offers two kinds of request. The network methods build a parameter map, call the matching
 * RemoteRepository getter, run it on Schedulers.io() and deliver the callback on the Android main
 * thread. requestChange needs no network: it picks one of eight embedded JSON conversion tables by
 * base-unit name, parses it on first use and caches it in a static array. requestExc_root reads
 * raw JSON and pulls two currency rates from the first result.
 */
package com.example.calculator.https;

import android.util.Log;

import com.example.calculator.entity.exc.ExcBean;
import com.example.calculator.entity.unit.entity_unit_area;
import com.example.calculator.entity.unit.entity_unit_power;
import com.example.calculator.entity.unit.entity_unit_powerrate;
import com.example.calculator.entity.unit.entity_unit_pressure;
import com.example.calculator.entity.unit.entity_unit_store;
import com.example.calculator.entity.unit.entity_unit_volume;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no per-instance state, so every request method works the same on any instance. The
 * conversion tables and their parsed cache are static and shared by all callers. Each network
 * method subscribes a fresh anonymous Subject, and only its onNext and onError bodies reach the
 * listener. Those callbacks fire after the method has returned, on the main thread.
 */
public class RequestManager {
    /**
     * Set once by getInstance and never cleared, so the same object serves for the life of the
     * process.
     */
    private static RequestManager instance = null;
    /**
     * Eight JSON object strings, one per quantity. Their order is the index order used by
     * requestChange's switch: 0 for 米 through 7 for 字节. Each key is a unit name, and it maps to an
     * object with ename, rate and camount fields. Inserting or reordering a table shifts every
     * later index, so the switch cases and this array must change together.
     */
    private static final String[] UNIT_PARAMS = {"{\"光年\":{\"ename\":\"light year\",\"rate\":1.0570008340246154E-16,\"camount\":1.0570008340246154E-16},\"天文单位\":{\"ename\":\"astronomical unit\",\"rate\":6.684587122268445E-12,\"camount\":6.684587122268445E-12},\"千米\":{\"ename\":\"kilometer\",\"rate\":0.001,\"camount\":0.001},\"分米\":{\"ename\":\"decimeter\",\"rate\":10,\"camount\":10},\"厘米\":{\"ename\":\"centimeter\",\"rate\":100,\"camount\":100},\"毫米\":{\"ename\":\"millimeter\",\"rate\":1000,\"camount\":1000},\"微米\":{\"ename\":\"micrometer\",\"rate\":1000000,\"camount\":1000000},\"纳米\":{\"ename\":\"nanometer\",\"rate\":9.999999999999999E8,\"camount\":9.999999999999999E8},\"埃\":{\"ename\":\"angstrom\",\"rate\":10000000000,\"camount\":10000000000},\"里\":{\"ename\":\"li\",\"rate\":0.002,\"camount\":0.002},\"丈\":{\"ename\":\"zhang\",\"rate\":0.3,\"camount\":0.3},\"毫\":{\"ename\":\"hao\",\"rate\":30000,\"camount\":30000},\"尺\":{\"ename\":\"chi\",\"rate\":3,\"camount\":3},\"寸\":{\"ename\":\"cun\",\"rate\":30,\"camount\":30},\"分\":{\"ename\":\"fen\",\"rate\":300,\"camount\":300},\"厘\":{\"ename\":\"lii\",\"rate\":3000,\"camount\":3000},\"英尺\":{\"ename\":\"foot\",\"rate\":3.280839895013123,\"camount\":3.280839895013123},\"英里\":{\"ename\":\"mile\",\"rate\":6.213711922373339E-4,\"camount\":6.213711922373339E-4},\"弗隆\":{\"ename\":\"furlong\",\"rate\":0.004970969537898671,\"camount\":0.004970969537898671},\"码\":{\"ename\":\"yard\",\"rate\":1.0936132983377076,\"camount\":1.0936132983377076},\"英寸\":{\"ename\":\"inch\",\"rate\":39.370078740157474,\"camount\":39.370078740157474},\"海里\":{\"ename\":\"nautical mile\",\"rate\":5.399568034557236E-4,\"camount\":5.399568034557236E-4},\"英寻\":{\"ename\":\"fathom\",\"rate\":0.5468066491688538,\"camount\":0.5468066491688538}}",

            "{\"平方千米\":{\"ename\":\"square kilometer\",\"rate\":1.0E-6,\"camount\":1.0E-6},\"公顷\":{\"ename\":\"hectare\",\"rate\":1.0E-4,\"camount\":1.0E-4},\"公亩\":{\"ename\":\"are\",\"rate\":0.01,\"camount\":0.01},\"平方分米\":{\"ename\":\"square decimeter\",\"rate\":100,\"camount\":100},\"平方厘米\":{\"ename\":\"square centimeter\",\"rate\":10000,\"camount\":10000},\"平方毫米\":{\"ename\":\"square millimeter\",\"rate\":1000000,\"camount\":1000000},\"平方英尺\":{\"ename\":\"square foot\",\"rate\":10.763910416709722,\"camount\":10.763910416709722},\"平方码\":{\"ename\":\"square yard\",\"rate\":1.1959900463010802,\"camount\":1.1959900463010802},\"平方竿\":{\"ename\":\"square rod\",\"rate\":0.03953686103474645,\"camount\":0.03953686103474645},\"英亩\":{\"ename\":\"acre\",\"rate\":2.471053814671653E-4,\"camount\":2.471053814671653E-4},\"平方英里\":{\"ename\":\"square mile\",\"rate\":3.861021585424458E-7,\"camount\":3.861021585424458E-7},\"平方英寸\":{\"ename\":\"square inch\",\"rate\":1550.0031000061997,\"camount\":1550.0031000061997},\"顷\":{\"ename\":\"qing\",\"rate\":1.4999999999999999E-5,\"camount\":1.4999999999999999E-5},\"亩\":{\"ename\":\"mu\",\"rate\":0.0015,\"camount\":0.0015},\"平方尺\":{\"ename\":\"square chi\",\"rate\":9,\"camount\":9},\"平方寸\":{\"ename\":\"square cun\",\"rate\":900,\"camount\":900}}",

            "{\"公石\":{\"ename\":\"hectoliter\",\"rate\":10,\"camount\":10},\"十升\":{\"ename\":\"dekaliter\",\"rate\":100,\"camount\":100},\"升\":{\"ename\":\"liter\",\"rate\":1000,\"camount\":1000},\"分升\":{\"ename\":\"deciliter\",\"rate\":10000,\"camount\":10000},\"厘升\":{\"ename\":\"centiliter\",\"rate\":100000,\"camount\":100000},\"毫升\":{\"ename\":\"milliliter\",\"rate\":1000000,\"camount\":1000000},\"立方毫米\":{\"ename\":\"cubic millimeter\",\"rate\":1000000000,\"camount\":1000000000},\"汤匙\":{\"ename\":\"mcTable spoon\",\"rate\":66666.66666666667,\"camount\":66666.66666666667},\"调羹\":{\"ename\":\"mcTea spoon\",\"rate\":200000,\"camount\":200000},\"立方英寸\":{\"ename\":\"cubic inch\",\"rate\":61023.74409473228,\"camount\":61023.74409473228},\"亩英尺\":{\"ename\":\"acre foot\",\"rate\":8.107131937899126E-4,\"camount\":8.107131937899126E-4},\"立方码\":{\"ename\":\"cubic yard\",\"rate\":1.3079506193143922,\"camount\":1.3079506193143922},\"立方英尺\":{\"ename\":\"cubic foot\",\"rate\":35.31466672148859,\"camount\":35.31466672148859},\"美制液量加仑\":{\"ename\":\"uslGallon\",\"rate\":264.17205235814845,\"camount\":264.17205235814845},\"美制液量桶\":{\"ename\":\"uslBarrel\",\"rate\":6.289810770432105,\"camount\":6.289810770432105},\"美制液量夸脱\":{\"ename\":\"uslQuart\",\"rate\":1056.6882094325938,\"camount\":1056.6882094325938},\"美制液量品脱\":{\"ename\":\"uslPint\",\"rate\":2113.3764188651876,\"camount\":2113.3764188651876},\"及耳\":{\"ename\":\"uslGill\",\"rate\":8453.50567546075,\"camount\":8453.50567546075},\"美制液量盎司\":{\"ename\":\"uslFluid ounce\",\"rate\":33814.022701843,\"camount\":33814.022701843},\"液量打兰\":{\"ename\":\"uslFluid dram\",\"rate\":270512.181614744,\"camount\":270512.181614744},\"量滴\":{\"ename\":\"uslMinim\",\"rate\":2.077533554801234E9,\"camount\":2.077533554801234E9},\"美制干量桶\":{\"ename\":\"usdBarrel\",\"rate\":8.648489809344145,\"camount\":8.648489809344145},\"美制干量蒲式耳\":{\"ename\":\"usdBushel\",\"rate\":28.37759325840175,\"camount\":28.37759325840175},\"美制干量配克\":{\"ename\":\"usdPeck\",\"rate\":113.510373033607,\"camount\":113.510373033607},\"美制干量夸脱\":{\"ename\":\"usdQuart\",\"rate\":908.082984268856,\"camount\":908.082984268856},\"美制干量品脱\":{\"ename\":\"usdPint\",\"rate\":1816.165968537712,\"camount\":1816.165968537712},\"美制烹调杯\":{\"ename\":\"uscCup\",\"rate\":4226.752837730375,\"camount\":4226.752837730375},\"美制烹调汤勺\":{\"ename\":\"uscTable spoon\",\"rate\":67628.045403686,\"camount\":67628.045403686},\"美制烹调调羹\":{\"ename\":\"uscTea spoon\",\"rate\":202884.13621105798,\"camount\":202884.13621105798},\"英制加仑\":{\"ename\":\"briGallon\",\"rate\":219.96924829908778,\"camount\":219.96924829908778},\"英制桶\":{\"ename\":\"briBarrel\",\"rate\":6.110256897196883,\"camount\":6.110256897196883},\"英制蒲式耳\":{\"ename\":\"briBushel\",\"rate\":27.496156037385973,\"camount\":27.496156037385973},\"英制品脱\":{\"ename\":\"briPint\",\"rate\":1759.7539863927022,\"camount\":1759.7539863927022},\"英制液量盎司\":{\"ename\":\"briFluid ounce\",\"rate\":35195.07972785404,\"camount\":35195.07972785404}}",

            "{\"吨\":{\"ename\":\"ton\",\"rate\":0.001,\"camount\":0.001},\"公担\":{\"ename\":\"quintal\",\"rate\":0.01,\"camount\":0.01},\"克\":{\"ename\":\"gram\",\"rate\":1000,\"camount\":1000},\"毫克\":{\"ename\":\"milligram\",\"rate\":1000000,\"camount\":1000000},\"微克\":{\"ename\":\"microgram\",\"rate\":9.999999999999999E8,\"camount\":9.999999999999999E8},\"斤\":{\"ename\":\"jin\",\"rate\":2,\"camount\":2},\"担\":{\"ename\":\"dan\",\"rate\":0.02,\"camount\":0.02},\"两\":{\"ename\":\"liang\",\"rate\":20,\"camount\":20},\"钱\":{\"ename\":\"qian\",\"rate\":200,\"camount\":200},\"磅\":{\"ename\":\"pound\",\"rate\":2.2046226218487757,\"camount\":2.2046226218487757},\"长吨\":{\"ename\":\"briTon\",\"rate\":9.842065276110606E-4,\"camount\":9.842065276110606E-4},\"短吨\":{\"ename\":\"usTon\",\"rate\":0.001102311310924388,\"camount\":0.001102311310924388},\"英担\":{\"ename\":\"briCWT\",\"rate\":0.01968413055222121,\"camount\":0.01968413055222121},\"美担\":{\"ename\":\"usCWT\",\"rate\":0.022046226218487758,\"camount\":0.022046226218487758},\"英石\":{\"ename\":\"briStone\",\"rate\":0.1574730444177697,\"camount\":0.1574730444177697},\"盎司\":{\"ename\":\"avdpOunce\",\"rate\":35.27396194958041,\"camount\":35.27396194958041},\"打兰\":{\"ename\":\"avdpDram\",\"rate\":564.3833911932866,\"camount\":564.3833911932866},\"格令\":{\"ename\":\"avdpGrain\",\"rate\":15432.358352941428,\"camount\":15432.358352941428},\"金衡磅\":{\"ename\":\"troyPound\",\"rate\":2.6792288807189983,\"camount\":2.6792288807189983},\"金衡盎司\":{\"ename\":\"troyOunce\",\"rate\":32.15074656862798,\"camount\":32.15074656862798},\"金衡担\":{\"ename\":\"troyDWT\",\"rate\":643.0149313725595,\"camount\":643.0149313725595},\"金衡格令\":{\"ename\":\"troyGrain\",\"rate\":15432.358352941428,\"camount\":15432.358352941428},\"克拉\":{\"ename\":\"carat\",\"rate\":5000,\"camount\":5000}}",

            "{\"公斤·米\":{\"ename\":\"Kgm\",\"rate\":0.10199999998572,\"camount\":0.10199999998572},\"米制马力·时\":{\"ename\":\"Psh\",\"rate\":3.776999999999999E-7,\"camount\":3.776999999999999E-7},\"英制马力·时\":{\"ename\":\"Hph\",\"rate\":3.724999999999947E-7,\"camount\":3.724999999999947E-7},\"千瓦·时\":{\"ename\":\"Kwh\",\"rate\":2.778E-7,\"camount\":2.778E-7},\"千卡\":{\"ename\":\"Kcal\",\"rate\":2.3889999999997388E-4,\"camount\":2.3889999999997388E-4},\"卡\":{\"ename\":\"cal\",\"rate\":0.23889999999997388,\"camount\":0.23889999999997388},\"英热单位\":{\"ename\":\"Btu\",\"rate\":9.478000000167381E-4,\"camount\":9.478000000167381E-4},\"英尺·磅\":{\"ename\":\"Ftlb\",\"rate\":0.7376000000010622,\"camount\":0.7376000000010622},\"尔格\":{\"ename\":\"erg\",\"rate\":10000000,\"camount\":10000000},\"克卡\":{\"ename\":\"therm\",\"rate\":9.478133944988911E-9,\"camount\":9.478133944988911E-9}}",

            "{\"兆瓦\":{\"ename\":\"megawatt\",\"rate\":1.0E-6,\"camount\":1.0E-6},\"千瓦\":{\"ename\":\"Kilowatt\",\"rate\":0.001,\"camount\":0.001},\"毫瓦\":{\"ename\":\"Milliwatt\",\"rate\":1000.0000000000001,\"camount\":1000.0000000000001},\"英制马力\":{\"ename\":\"Horsepower\",\"rate\":0.0013409999696236687,\"camount\":0.0013409999696236687},\"米制马力\":{\"ename\":\"mHorsepower\",\"rate\":0.0013600000326400008,\"camount\":0.0013600000326400008},\"公斤·米\\/秒\":{\"ename\":\"kgms\",\"rate\":0.102000000714,\"camount\":0.102000000714},\"千卡\\/秒\":{\"ename\":\"kcals\",\"rate\":2.390000010516E-4,\"camount\":2.390000010516E-4},\"英热单位\\/秒\":{\"ename\":\"Btus\",\"rate\":9.478000002862355E-4,\"camount\":9.478000002862355E-4},\"英尺·磅\\/秒\":{\"ename\":\"ftlbs\",\"rate\":0.7376000000010622,\"camount\":0.7376000000010622},\"焦耳\\/秒\":{\"ename\":\"Js\",\"rate\":1,\"camount\":1},\"牛顿·米\\/秒\":{\"ename\":\"Nms\",\"rate\":1,\"camount\":1}}",

            "{\"兆帕\":{\"ename\":\"MPa\",\"rate\":0.1,\"camount\":0.1},\"千帕\":{\"ename\":\"Kilopascal\",\"rate\":100,\"camount\":100},\"百帕\":{\"ename\":\"Hectopascal\",\"rate\":1000,\"camount\":1000},\"帕\":{\"ename\":\"Pascal\",\"rate\":100000,\"camount\":100000},\"毫巴\":{\"ename\":\"Millibar\",\"rate\":1000,\"camount\":1000},\"标准大气压\":{\"ename\":\"Atm\",\"rate\":0.9869232667160128,\"camount\":0.9869232667160128},\"毫米汞柱\":{\"ename\":\"Millimeter Hg\",\"rate\":750.0616827041698,\"camount\":750.0616827041698},\"英寸汞柱\":{\"ename\":\"Inch Hg\",\"rate\":29.529987508038182,\"camount\":29.529987508038182},\"磅力\\/平方英寸\":{\"ename\":\"engPound_sq_inch\",\"rate\":14.503774389728312,\"camount\":14.503774389728312},\"磅力\\/平方英尺\":{\"ename\":\"engPound_sq_foot\",\"rate\":2088.543512120877,\"camount\":2088.543512120877},\"公斤力\\/平方厘米\":{\"ename\":\"xpressKg_sq_cm\",\"rate\":1.0197162129779282,\"camount\":1.0197162129779282},\"公斤力\\/平方米\":{\"ename\":\"xpressKg_sq_m\",\"rate\":10197.162129779283,\"camount\":10197.162129779283},\"毫米水柱\":{\"ename\":\"mmmH2O\",\"rate\":10197.199999999999,\"camount\":10197.199999999999},\"英寸水柱\":{\"ename\":\"engInchH2O\",\"rate\":401.46615439585366,\"camount\":401.46615439585366}}",
            "{\"艾字节\":{\"ename\":\"EB\",\"rate\":8.673617379884035E-19,\"camount\":8.673617379884035E-19},\"拍字节\":{\"ename\":\"PB\",\"rate\":8.881784197001252E-16,\"camount\":8.881784197001252E-16},\"太字节\":{\"ename\":\"TB\",\"rate\":9.094947017729282E-13,\"camount\":9.094947017729282E-13},\"千兆字节\":{\"ename\":\"GB\",\"rate\":9.313225746154785E-10,\"camount\":9.313225746154785E-10},\"兆字节\":{\"ename\":\"MB\",\"rate\":9.5367431640625E-7,\"camount\":9.5367431640625E-7},\"千字节\":{\"ename\":\"KB\",\"rate\":9.765625E-4,\"camount\":9.765625E-4},\"比特\":{\"ename\":\"Bit\",\"rate\":8,\"camount\":8}}"};

    /**
     * Parsed form of UNIT_PARAMS at the same index. A slot stays null until requestChange first
     * parses that table. It stays null again after a failed parse, so the parse is retried on the
     * next call.
     */
    private static final JSONObject[] UNIT_JSON_OBJECT = new JSONObject[UNIT_PARAMS.length];

    /**
     * Builds the instance lazily on first call. The outer null check skips locking once the
     * instance exists.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            // The lock is taken on a string literal, not on a field of this class.
            synchronized ("") {
                // The second check stops two threads that both passed the outer check from each
                // building an instance.
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends unit, value and Urls.Key to Urls.API_BASE_URL. The listener gets onSuccess for
     * a non-empty result list, onFail(0, ...) when result is null, and onFail(1,
     * ...) on a request error. A null body or an empty list produces no callback at all.
     */
    public void requestArea(int unit, final OnAreaListener listener,String value) {
        // Holds the request parameters unit (an int), key (Urls.Key) and value (the caller's
        // string). getArea takes them together with Urls.API_BASE_URL.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("unit", unit);
        map.put("key", Urls.Key);
        map.put("value", value);

        // subscribeOn moves the request to an I/O thread. observeOn sends onNext and onError to
        // the Android main thread, so listener code there may touch views but must not block.
        RemoteRepository.getInstance().getArea(map, Urls.API_BASE_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subject<entity_unit_area>() {
                    // The Disposable is not kept, so nothing in this class can cancel the request
                    // once it starts.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(entity_unit_area bean) {
                        // A null bean produces no callback at all, so a listener waiting for an
                        // answer gets none.
                        if (bean != null) {
                            if (bean.getResult() != null) {
                                List<entity_unit_area.unit_Result> beans = bean.getResult();
                                // The beans != null test repeats the getResult() check just above.
                                // Only the size test decides whether onSuccess runs or only a log
                                // line is written.
                                if (beans != null && beans.size() > 0) {
                                    listener.onSuccess(beans);
                                } else {
                                    Log.e("debug", "------------------beans.size()=0----------------");
                                }
                            } else {
                                // Code 0 means a reply arrived but had no result field. The
                                // message reads "no data available".
                                listener.onFail(0, "暂无数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport, HTTP or conversion error from the repository arrives
                        // here. It is logged under the tag "debug" and then reported as code 1
                        // with a network-failure message.
                        Log.e("debug", "error=" + e.getMessage());
                        listener.onFail(1, "数据请求失败，请检查当前网络");
                    }

                    // Completion is ignored. Success or failure has already been reported from
                    // onNext or onError.
                    @Override
                    public void onComplete() {


                    }

                    // This stub and the three has* stubs below report a Subject that has no
                    // observers, no error and has not completed. Nothing in this class reads them.
                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    // Empty, because nothing subscribes to this Subject as an Observable.
                    @Override
                    public void subscribeActual(Observer<? super entity_unit_area> observer) {

                    }
                });
    }

    /**
     * 根据基本单位名称返回对应的换算表（解析后缓存）
     *
     * @param type
     * @param listener
     */
    public void requestChange(String type,final OnWeightListener listener) {
        // Starts at 0, so any type outside the eight cases falls through to the first table. For
        // example, "秒" matches no case and returns the 米 table.
        int index = 0;
        // A switch on a String calls its hashCode, so a null type throws NullPointerException
        // before any listener callback.
        switch (type) {
            case "米":
                index = 0;
                break;
            case "平方米":
                index = 1;
                break;
            case "立方米":
                index = 2;
                break;
            case "千克":
                index = 3;
                break;
            case "焦":
                index = 4;
                break;
            case "瓦":
                index = 5;
                break;
            case "巴":
                index = 6;
                break;
            case "字节":
                index = 7;
                break;
        }
        // Parsing runs once per table. For example, the first requestChange("千克") parses
        // UNIT_PARAMS[3] and stores it, and later calls with "千克" skip straight to onSuccess with
        // that stored object.
        if (null == UNIT_JSON_OBJECT[index]) {
            try {
                // Only the one table chosen by index is parsed, so a call for one quantity never
                // pays for the other seven.
                UNIT_JSON_OBJECT[index] = new JSONObject(UNIT_PARAMS[index]);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure reports the same code 1 and message as a network error, even
                // though no request was made. The early return keeps onSuccess from running with a
                // null slot.
                listener.onFail(1, "数据请求失败，请检查当前网络");
                return;
            }
        }
        // Runs synchronously on the caller's thread, unlike the network methods. Each caller gets
        // the same cached JSONObject, so a listener that modifies it changes what every later call
        // returns.
        listener.onSuccess(UNIT_JSON_OBJECT[index]);
    }


    /**
     * 获取汇率根目录
     *
     * @param listener
     */
    public void requestExc_root(final OnExc_rootListener listener) {
        // Uses Urls.Key_exc and a fixed type of "1" rather than the unit key, and sends them to
        // Urls.API_EXC_URL.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("key", Urls.Key_exc);
        map.put("type", "1");

        // The response comes back as a raw ResponseBody, not a mapped entity, so onNext does its
        // own JSON parsing.
        RemoteRepository.getInstance().getExc_root(map, Urls.API_EXC_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subject<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Two nested try blocks map both IOException (reading the body) and
                    // JSONException (parsing) to onError. That way the listener sees the same
                    // failure it would for a transport error.
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {


                            // Filled in currency order, so a successful reply gives at most two
                            // ExcBean entries, 美元 first.
                            List<ExcBean> listBeans = new ArrayList<>();

                            // ResponseBody.string() reads the whole body into memory, and OkHttp
                            // allows it to be consumed once. The logged text is that same copy, so
                            // parsing it below is valid.
                            String responseBody = bean.string();
                            Log.e("debug", "responseBody=" + responseBody);
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                // A missing or non-array "result", or an empty array at
                                // getJSONObject(0), throws JSONException and ends in
                                // onFail(1, ...).
                                JSONArray result = jsonObject.getJSONArray("result");
                                // 只读取第一条结果
                                JSONObject firstResult = result.getJSONObject(0);
                                // Fixes both the currencies and their order in the result list.
                                // Each name is also the key looked up in firstResult.
                                String[] currencies = {"美元", "日元"};
                                // The bound 2 matches the length of currencies; adding a currency
                                // to currencies needs this bound raised too.
                                for (int i = 0; i < 2; i++) {
                                    try {
                                        String currency = currencies[i];
                                        // Each currency's object must hold a bankConversionPri
                                        // field. It is read as a string and passed unchanged into
                                        // ExcBean, with no numeric parsing.
                                        JSONObject rateObject = firstResult.getJSONObject(currency);
                                        listBeans.add(new ExcBean(currency, rateObject.getString("bankConversionPri")));
                                    } catch (Exception e) {
                                        // The first missing or malformed currency stops the loop,
                                        // not just that entry. If 美元 fails, 日元 is never tried and
                                        // the list is empty. If only 日元 fails, the list holds the
                                        // 美元 entry alone.
                                        break;
                                    }

                                }
                                // Runs even when the loop added nothing. Unlike the unit requests,
                                // this one can call onSuccess with an empty list.
                                listener.onSuccess(listBeans);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Calling onError directly routes parse failures to the same
                                // onFail(1, ...) that transport errors get.
                                onError(e);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A body-read failure follows the same path as a parse failure and
                            // reaches the listener as onFail(1, ...).
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the unit requests, this handler does not log the error. It
                        // reports every failure as code 1 with the network-failure message.
                        listener.onFail(1, "数据请求失败，请检查当前网络");
                    }

                    // The ResponseBody has already been consumed in onNext, so there is nothing
                    // left to do on completion.
                    @Override
                    public void onComplete() {


                    }

                    // Stubs that satisfy the Subject contract. They are not read anywhere in this
                    // flow.
                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    // Empty, because this Subject only receives values and is never subscribed to.
                    @Override
                    public void subscribeActual(Observer<? super ResponseBody> observer) {

                    }
                });
    }

    /**
     * Same request parameters and callback rules as requestArea, using getPower and
     * entity_unit_power.
     */
    public void requestPower(int unit, final OnPowerListener listener,String value) {
        // Holds the same unit, key and value parameters as requestArea. Only the repository getter
        // and the result type differ.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("unit", unit);
        map.put("key", Urls.Key);
        map.put("value", value);

        // getPower goes to Urls.API_BASE_URL like the other unit requests, with the same thread
        // handoff to the main thread.
        RemoteRepository.getInstance().getPower(map, Urls.API_BASE_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subject<entity_unit_power>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(entity_unit_power bean) {
                        // A null reply ends quietly here with no listener callback.
                        if (bean != null) {
                            if (bean.getResult() != null) {
                                List<entity_unit_power.unit_Result> beans = bean.getResult();
                                // Only a non-empty result list reaches onSuccess. An empty list is
                                // only logged.
                                if (beans != null && beans.size() > 0) {
                                    listener.onSuccess(beans);
                                } else {
                                    Log.e("debug", "------------------beans.size()=0----------------");
                                }
                            } else {
                                // Code 0 marks a reply without a result field, as distinct from
                                // the request failure reported in onError.
                                listener.onFail(0, "暂无数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error message is logged before the listener is told, so the cause
                        // stays in the log after onFail's generic text.
                        Log.e("debug", "error=" + e.getMessage());
                        listener.onFail(1, "数据请求失败，请检查当前网络");
                    }

                    // Nothing happens on completion. The single onNext or onError has already
                    // answered the listener.
                    @Override
                    public void onComplete() {


                    }

                    // Stub queries required by Subject. No code in this flow calls them.
                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    // Left empty because this Subject is only used as an Observer.
                    @Override
                    public void subscribeActual(Observer<? super entity_unit_power> observer) {

                    }
                });
    }

    /**
     * Same request parameters and callback rules as requestArea, using getPowerrate
     * and entity_unit_powerrate.
     */
    public void requestPowerrate(int unit, final OnPowerrateListener listener,String value) {
        // Holds the same three request parameters as requestArea. The int unit is boxed into the
        // Object-valued map.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("unit", unit);
        map.put("key", Urls.Key);
        map.put("value", value);

        // getPowerrate runs on an I/O thread and delivers on the main thread, like every network
        // method here.
        RemoteRepository.getInstance().getPowerrate(map, Urls.API_BASE_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subject<entity_unit_powerrate>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(entity_unit_powerrate bean) {
                        // A missing reply object leads to no callback, so a caller waiting on the
                        // listener hears nothing.
                        if (bean != null) {
                            if (bean.getResult() != null) {
                                List<entity_unit_powerrate.unit_Result> beans = bean.getResult();
                                // The result list is passed to the listener only when it has at
                                // least one element.
                                if (beans != null && beans.size() > 0) {
                                    listener.onSuccess(beans);
                                } else {
                                    Log.e("debug", "------------------beans.size()=0----------------");
                                }
                            } else {
                                // Code 0 with the "no data" message tells the caller the request
                                // worked but returned no result.
                                listener.onFail(0, "暂无数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request and mapping errors alike end here as code 1.
                        Log.e("debug", "error=" + e.getMessage());
                        listener.onFail(1, "数据请求失败，请检查当前网络");
                    }

                    // Completion carries no data here and is ignored.
                    @Override
                    public void onComplete() {


                    }

                    // Fixed stub answers for the Subject interface. This class never calls them.
                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    // Empty, because this Subject never serves as a source.
                    @Override
                    public void subscribeActual(Observer<? super entity_unit_powerrate> observer) {

                    }
                });
    }

    /**
     * Same request parameters and callback rules as requestArea, using getPressure and
     * entity_unit_pressure.
     */
    public void requestPressure(int unit, final OnPressureListener listener,String value) {
        // Holds the same unit, key and value map as the other unit requests, with value passed
        // through as given.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("unit", unit);
        map.put("key", Urls.Key);
        map.put("value", value);

        // getPressure's reply is mapped to entity_unit_pressure before onNext sees it. A mapping
        // failure reaches onError instead.
        RemoteRepository.getInstance().getPressure(map, Urls.API_BASE_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subject<entity_unit_pressure>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(entity_unit_pressure bean) {
                        // Without a reply object, no onSuccess or onFail is sent.
                        if (bean != null) {
                            if (bean.getResult() != null) {
                                List<entity_unit_pressure.unit_Result> beans = bean.getResult();
                                // The list reference from getResult() goes straight to onSuccess
                                // when it has entries.
                                if (beans != null && beans.size() > 0) {
                                    listener.onSuccess(beans);
                                } else {
                                    Log.e("debug", "------------------beans.size()=0----------------");
                                }
                            } else {
                                // Code 0 separates an empty reply from the code-1 network failure
                                // below.
                                listener.onFail(0, "暂无数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The log keeps the real cause, while the listener gets only the fixed
                        // failure text.
                        Log.e("debug", "error=" + e.getMessage());
                        listener.onFail(1, "数据请求失败，请检查当前网络");
                    }

                    // There is nothing to finish after the single value or error.
                    @Override
                    public void onComplete() {


                    }

                    // Stubs kept only to satisfy Subject's abstract methods.
                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    // Empty, because no observer ever subscribes to this Subject.
                    @Override
                    public void subscribeActual(Observer<? super entity_unit_pressure> observer) {

                    }
                });
    }

    /**
     * Same request parameters and callback rules as requestArea, using getStore and
     * entity_unit_store.
     */
    public void requestStore(int unit, final OnStoreListener listener,String value) {
        // Holds the same parameter map as requestArea. The unit code and value are sent to the
        // server unchanged.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("unit", unit);
        map.put("key", Urls.Key);
        map.put("value", value);

        // getStore follows the same scheduling, so the listener runs on the main thread.
        RemoteRepository.getInstance().getStore(map, Urls.API_BASE_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subject<entity_unit_store>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(entity_unit_store bean) {
                        // A null reply is dropped without notifying the listener.
                        if (bean != null) {
                            if (bean.getResult() != null) {
                                List<entity_unit_store.unit_Result> beans = bean.getResult();
                                // Only a list with entries is passed on. An empty one is just
                                // logged.
                                if (beans != null && beans.size() > 0) {
                                    listener.onSuccess(beans);
                                } else {
                                    Log.e("debug", "------------------beans.size()=0----------------");
                                }
                            } else {
                                // Code 0 means the reply had no result field.
                                listener.onFail(0, "暂无数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure from the repository stream is logged and then reported as
                        // code 1.
                        Log.e("debug", "error=" + e.getMessage());
                        listener.onFail(1, "数据请求失败，请检查当前网络");
                    }

                    // Nothing is done on completion.
                    @Override
                    public void onComplete() {


                    }

                    // Stub Subject queries that nothing here reads.
                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    // Empty, because this Subject only receives values and is never subscribed to.
                    @Override
                    public void subscribeActual(Observer<? super entity_unit_store> observer) {

                    }
                });
    }

    /**
     * Same request parameters and callback rules as requestArea, using getVolume and
     * entity_unit_volume.
     */
    public void requestVolume(int unit, final OnVolumeListener listener,String value) {
        // Holds the same unit, key and value parameters as the other unit requests, sent to
        // Urls.API_BASE_URL.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("unit", unit);
        map.put("key", Urls.Key);
        map.put("value", value);

        // getVolume's result is delivered on the main thread through the anonymous Subject below.
        RemoteRepository.getInstance().getVolume(map, Urls.API_BASE_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subject<entity_unit_volume>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(entity_unit_volume bean) {
                        // A null reply gives the listener no callback.
                        if (bean != null) {
                            if (bean.getResult() != null) {
                                List<entity_unit_volume.unit_Result> beans = bean.getResult();
                                // Reaches onSuccess only when the result list has at least one
                                // element.
                                if (beans != null && beans.size() > 0) {
                                    listener.onSuccess(beans);
                                } else {
                                    Log.e("debug", "------------------beans.size()=0----------------");
                                }
                            } else {
                                // Code 0 with the "no data" message covers a reply whose result is
                                // null.
                                listener.onFail(0, "暂无数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the cause, then reports code 1 with the network-failure message,
                        // the same as every unit request.
                        Log.e("debug", "error=" + e.getMessage());
                        listener.onFail(1, "数据请求失败，请检查当前网络");
                    }

                    // Completion is ignored, since onNext or onError has already answered.
                    @Override
                    public void onComplete() {


                    }

                    // Fixed answers for Subject's query methods. They are unused in this request
                    // path.
                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    // Empty, because this Subject is never used as an Observable.
                    @Override
                    public void subscribeActual(Observer<? super entity_unit_volume> observer) {

                    }
                });
    }
}

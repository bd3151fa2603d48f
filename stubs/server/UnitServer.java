package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote unit-conversion service (Urls.API_BASE_URL). GET /area, /power,
 * /powerrate, /pressure, /store or /volume with unit=<code> and value=<number> converts the value
 * from that unit into every unit of the category and answers
 * {"result":[{"name":..,"value":..,"unit":<code>},..]}; an unknown unit or a value that is no
 * number gives an answer without a result. The key parameter is not checked.
 * Start: UnitServer.start(port).
 */
public class UnitServer extends StubServer {
    /** Per category, the units in code order (code 1 first): name and size in the SI unit. */
    private static final Map<String, Object[][]> UNITS = new LinkedHashMap<>();

    static {
        UNITS.put("area", new Object[][]{{"平方千米", 1e6}, {"平方米", 1.0}, {"平方分米", 1e-2},
                {"平方厘米", 1e-4}, {"平方毫米", 1e-6}, {"平方英里", 2589988.110336},
                {"平方英尺", 0.09290304}, {"平方英寸", 6.4516e-4}, {"公顷", 1e4}, {"平方码", 0.83612736},
                {"亩", 10000 / 15.0}, {"顷", 1e6 / 15}});
        UNITS.put("power", new Object[][]{{"焦耳", 1.0}, {"公斤·米", 9.80665}, {"米制马力·时", 2647795.5},
                {"英制马力·时", 2684519.537696}, {"千瓦·时", 3.6e6}, {"千卡", 4186.8},
                {"英热单位", 1055.05585262}, {"英尺·磅", 1.3558179483314004}});
        UNITS.put("powerrate", new Object[][]{{"瓦", 1.0}, {"千瓦", 1e3}, {"英制马力", 745.69987158227},
                {"米制马力", 735.49875}, {"公斤·米/秒", 9.80665}, {"千卡/秒", 4186.8},
                {"英热单位/秒", 1055.05585262}, {"英尺·磅/秒", 1.3558179483314004}, {"焦耳/秒", 1.0},
                {"牛顿·米/秒", 1.0}});
        UNITS.put("pressure", new Object[][]{{"巴", 1e5}, {"千帕", 1e3}, {"百帕", 1e2}, {"毫巴", 1e2},
                {"帕", 1.0}, {"标准大气压", 101325.0}, {"毫米汞柱", 133.322387415},
                {"磅力/平方英尺", 47.880258980336}, {"磅力/平方英寸", 6894.757293168}, {"英寸汞柱", 3386.388640341},
                {"公斤力/平方厘米", 98066.5}, {"公斤力/平方米", 9.80665}, {"毫米水柱", 9.80665}});
        UNITS.put("store", new Object[][]{{"比特", 0.125}, {"字节", 1.0}, {"千字节", 1024.0},
                {"兆字节", 1048576.0}, {"千兆字节", 1073741824.0}, {"太字节", 1099511627776.0}});
        UNITS.put("volume", new Object[][]{{"立方米", 1.0}, {"升", 1e-3}, {"分升", 1e-4}, {"毫升", 1e-6},
                {"立方英尺", 0.028316846592}, {"立方英寸", 1.6387064e-5}, {"美制液量加仑", 0.003785411784},
                {"英制加仑", 0.00454609}});
    }

    public static UnitServer start(int port) throws IOException {
        return new UnitServer().listen(port);
    }

    @Override
    protected Object answer(String path, Map<String, String> query) {
        Object[][] units = UNITS.get(path);
        List<Map<String, Object>> result = null;
        try {
            int from = Integer.parseInt(query.get("unit"));
            double base = Double.parseDouble(query.get("value")) * (Double) units[from - 1][1];
            result = new ArrayList<>();
            for (int i = 0; i < units.length; i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", units[i][0]);
                row.put("value", String.valueOf(base / (Double) units[i][1]));
                row.put("unit", i + 1);
                result.add(row);
            }
        } catch (RuntimeException e) {
            // unknown category or unit, or a value that is no number: no result
        }
        return Collections.singletonMap("result", result);
    }
}

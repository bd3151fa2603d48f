/*
 * Drives the unit converter and exchange screens under Robolectric against local HTTP servers
 * started on port 0, so each run gets a free port. Before every test a fresh unit server starts
 * and its address goes into the static Urls.API_BASE_URL, where the screens and RequestManager
 * send their requests. The exchange tests also start a rate server from a temporary text file and
 * point Urls.API_EXC_URL at it. Answers come back on another thread and are delivered through the
 * paused main looper, so every check waits in await, which alternates real sleeps with idling that
 * looper. await and row are static because UnitChangeTest reuses row.
 */
package com.example.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.calculator.control.fm_exc;
import com.example.calculator.control.unit.unit_area;
import com.example.calculator.control.unit.unit_power;
import com.example.calculator.control.unit.unit_powerrate;
import com.example.calculator.control.unit.unit_pressure;
import com.example.calculator.entity.unit.entity_unit_store;
import com.example.calculator.entity.unit.entity_unit_volume;
import com.example.calculator.https.OnStoreListener;
import com.example.calculator.https.OnVolumeListener;
import com.example.calculator.https.RequestManager;
import com.example.calculator.https.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RatesServer;
import server.UnitServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteServicesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Replaced before each test and stopped after it; the store and volume test also stops it
     * partway through to force a failure.
     */
    private UnitServer units;

    @Before
    public void startUnitServer() throws Exception {
        units = UnitServer.start(0);
        // Set before any activity is built, so requests made during activity setup already go to
        // this server.
        Urls.API_BASE_URL = units.url();
    }

    @After
    public void stopUnitServer() {
        units.stop();
    }

    /** Lets the io thread answer and the main looper deliver, until the condition holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time so the network thread can answer, then runs 100 ms
        // of virtual time on the main looper so posted callbacks are delivered. The loop stops as
        // soon as the condition holds, and after 500 rounds the sleeping totals about five
        // seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** The text of a view in the list's row at the position, scrolled into view. */
    static String row(RecyclerView list, int position, int id) {
        // Scrolling and idling let the list bind the row. findViewHolderForAdapterPosition returns
        // null for an unbound row, which would end in a NullPointerException on the next line.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeListsConvertedAmountsSwitchesCurrencyAndRecalculatesAfterTheVideo() throws Exception {
        // One "name rate" pair per line. The asserted first amounts fit amount × 100 ÷ rate: 100 ×
        // 100 ÷ 800 = 12.5 and 100 × 100 ÷ 5 = 2000.
        Path file = tmp.newFile().toPath();
        Files.write(file, "美元 800\n日元 5\n".getBytes(StandardCharsets.UTF_8));
        RatesServer rates = RatesServer.start(0, file);
        Urls.API_EXC_URL = rates.url();
        try {
            fm_exc page = Robolectric.buildActivity(fm_exc.class).setup().get();
            RecyclerView list = page.findViewById(R.id.lv_ex);
            // The list has no adapter until the rates answer arrives, so a non-null adapter marks
            // the first load.
            await(() -> list.getAdapter() != null);
            assertEquals("100.000 12.500 2000.000", amounts(list));

            // Tapping row 1 makes that currency the current one; instead of recalculating, the
            // screen shows a toast asking for the amount again.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("美元", text(page, R.id.currency));
            assertEquals("请重新输入金额", ShadowToast.getTextOfLatestToast());

            // a new amount after the dialog and the video; then an empty one
            TextView amount = page.findViewById(R.id.exc_et);
            amount.setText("10");
            recalculate(page);
            // With the new currency, 10 gives 10 × 800 ÷ 100 = 80 and 80 × 100 ÷ 5 = 1600, while
            // the second row keeps the typed 10.
            await(() -> amounts(list).equals("80.000 10.000 1600.000"));
            amount.setText("");
            recalculate(page);
            await(() -> "请先输入金额".equals(ShadowToast.getTextOfLatestToast()));
            // The empty field and the lone point raise the same text, so only the count taken here
            // can tell the second toast from the first.
            int shown = ShadowToast.shownToastCount();
            amount.setText(".");
            recalculate(page);
            await(() -> ShadowToast.shownToastCount() > shown && "请先输入金额".equals(ShadowToast.getTextOfLatestToast()));
            // Neither rejected input changed the list.
            assertEquals("80.000 10.000 1600.000", amounts(list));
        } finally {
            rates.stop();
        }
    }

    @Test
    public void calculateFetchesTheRatesWhenTheFirstRequestBroughtNone() throws Exception {
        // This server is started and then stopped at once, so its address refuses connections and
        // the request made during activity setup brings no rates.
        Path file = tmp.newFile().toPath();
        Files.write(file, "美元 800\n日元 5\n".getBytes(StandardCharsets.UTF_8));
        RatesServer offline = RatesServer.start(0, file);
        Urls.API_EXC_URL = offline.url();
        offline.stop();
        fm_exc page = Robolectric.buildActivity(fm_exc.class).setup().get();
        // A second server comes up on another free port and the static URL is pointed at it, so
        // only the later request from the calculate dialog can succeed.
        RatesServer rates = RatesServer.start(0, file);
        Urls.API_EXC_URL = rates.url();
        try {
            recalculate(page);
            RecyclerView list = page.findViewById(R.id.lv_ex);
            await(() -> list.getAdapter() != null);
            assertEquals("100.000 12.500 2000.000", amounts(list));
        } finally {
            rates.stop();
        }
    }

    /**
     * Taps the calculate button, then the ensure button of the dialog it opens;
     * ShadowDialog.getLatestDialog returns the most recently shown dialog.
     */
    private static void recalculate(fm_exc page) {
        page.findViewById(R.id.execal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exc_ensure).performClick();
    }

    private static String amounts(RecyclerView list) {
        // The converted amounts of the first three rows, separated by spaces.
        return row(list, 0, R.id.item_exc_et) + " " + row(list, 1, R.id.item_exc_et) + " " + row(list, 2, R.id.item_exc_et);
    }

    @Test
    public void remoteConvertersListTheServersConversionsAndChangeOnUnitTap() throws Exception {
        // screen, row + value after opening (1 of unit 2), typed value, tapped row, labels, row + value after
        Object[][] cases = {
                {unit_area.class, 0, "1.0E-6", "3", 0, "平方千米", "km2", 1, "3000000.0"},
                {unit_power.class, 0, "9.80665", "2", 4, "千瓦·时", "kW·h", 0, "7200000.0"},
                {unit_powerrate.class, 0, "1000.0", "500", 0, "瓦", "W", 1, "0.5"},
                {unit_pressure.class, 4, "1000.0", "2", 0, "巴", "bar", 1, "200.0"},
        };
        // Each case opens a screen, checks one row of the first load, types a value and taps a
        // row. A different adapter object is the sign that the new answer has arrived.
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked") Activity a = Robolectric.buildActivity((Class<Activity>) c[0]).setup().get();
            RecyclerView list = a.findViewById(R.id.lv_width);
            await(() -> list.getAdapter() != null);
            assertEquals(c[2], row(list, (int) c[1], R.id.et_unit_item));

            ((TextView) a.findViewById(R.id.unit_width_et)).setText((String) c[3]);
            // Kept so it can be compared by identity: await waits until the list holds a different
            // adapter.
            RecyclerView.Adapter<?> before = list.getAdapter();
            list.findViewHolderForAdapterPosition((int) c[4]).itemView.performClick();
            await(() -> list.getAdapter() != before);
            assertEquals(c[5], text(a, R.id.tv_width_cunit));
            assertEquals(c[6], text(a, R.id.tv_width_eunit));
            // Row c[7] now shows the typed value converted with respect to the tapped unit.
            assertEquals(c[8], row(list, (int) c[7], R.id.et_unit_item));
        }
    }

    @Test
    public void convertKeepsTheUnitPickedInTheList() throws Exception {
        // Pairs each screen with the id of its convert button.
        Object[][] screens = {{unit_area.class, R.id.uar}, {unit_power.class, R.id.upo},
                {unit_powerrate.class, R.id.upr}, {unit_pressure.class, R.id.upre}};
        for (Object[] c : screens) {
            @SuppressWarnings("unchecked") Activity a = Robolectric.buildActivity((Class<Activity>) c[0]).setup().get();
            RecyclerView list = a.findViewById(R.id.lv_width);
            await(() -> list.getAdapter() != null);
            RecyclerView.Adapter<?> first = list.getAdapter();
            // Row 0 is picked first; after typing 2 and converting, row 0 must read 2.0, so the
            // unit picked in the list stays the one the value is entered in.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            await(() -> list.getAdapter() != first);
            ((TextView) a.findViewById(R.id.unit_width_et)).setText("2");
            RecyclerView.Adapter<?> picked = list.getAdapter();
            a.findViewById((int) c[1]).performClick();
            await(() -> list.getAdapter() != picked);
            assertEquals("2.0", row(list, 0, R.id.et_unit_item));
        }
    }

    @Test
    public void storeAndVolumeCallsAnswerAndAStoppedServerReachesOnFail() throws Exception {
        // Both listeners append to this one list, so its size counts the answers from either
        // callback.
        List<String> got = new ArrayList<>();
        RequestManager.getInstance().requestStore(3, new OnStoreListener() {
            @Override
            public void onSuccess(List<entity_unit_store.unit_Result> result) {
                // The second entry of the store answer for the value "2".
                got.add(result.get(1).getName() + "=" + result.get(1).getValue());
            }

            @Override
            public void onFail(int code, String message) {
                got.add(code + message);
            }
        }, "2");
        await(() -> got.size() == 1);
        assertEquals("字节=2048.0", got.get(0));

        // With the unit server stopped, the volume request fails. onFail joins code and message,
        // so the expected text begins with code 1.
        units.stop();
        RequestManager.getInstance().requestVolume(1, new OnVolumeListener() {
            @Override
            public void onSuccess(List<entity_unit_volume.unit_Result> result) {
                got.add("success");
            }

            @Override
            public void onFail(int code, String message) {
                got.add(code + message);
            }
        }, "1");
        await(() -> got.size() == 2);
        assertEquals("1数据请求失败，请检查当前网络", got.get(1));
    }
}

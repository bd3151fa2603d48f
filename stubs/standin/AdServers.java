package standin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the servers of the four ad networks (CSJ, Tencent GDT, Kuaishou, Huawei) behind
 * their SDK stand-ins: whether each network fills a request, and the answer arriving later on the
 * main looper.
 */
public final class AdServers {
    /** Whether a network answers a load with an ad (true) or with a no-fill error (false). */
    public static boolean csj = true, tx = true, ks = true, hw = true;

    /** Runs a network's answer later on the main looper. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, 100);
    }
}

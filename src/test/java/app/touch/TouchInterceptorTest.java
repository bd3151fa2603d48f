/*
 * Tests how the interceptor answers the refresh layout's boundary questions: when a delegate is
 * set it answers alone, otherwise the child under touchPoint decides. The fixture lays out by hand
 * a 200×100 root whose left half is a scrolling list and right half a plain view, so a touch's x
 * picks the content.
 */
package app.touch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

@RunWith(RobolectricTestRunner.class)
public class TouchInterceptorTest {
    private final TouchInterceptor interceptor = new TouchInterceptor();
    private FrameLayout root;
    private ScrollView list;

    @Before
    public void layOut() {
        // left half: a list taller than itself; right half: a plain view
        Context context = RuntimeEnvironment.getApplication();
        root = new FrameLayout(context);
        list = new ScrollView(context);
        View tall = new View(context);
        // A 1000-high child in a 100-high list leaves a scroll range of 900.
        tall.setMinimumHeight(1000);
        list.addView(tall);
        root.addView(list, new FrameLayout.LayoutParams(100, 100));
        View plain = new View(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 100);
        lp.leftMargin = 100;
        root.addView(plain, lp);
        // Measuring and laying out by hand gives the views real bounds without attaching them to a
        // window.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 100);
    }

    @Test
    public void delegateAnswersWhenSet() {
        interceptor.delegate = new ScrollBoundaryDecider() {
            public boolean canRefresh(View content) { return false; }
            public boolean canLoadMore(View content) { return true; }
        };
        // The touch lies over the plain view, yet the delegate's answers win, even with
        // intercepting off.
        interceptor.touchPoint = new PointF(150, 50);
        interceptor.intercepting = false;
        assertFalse(interceptor.canRefresh(root));
        assertTrue(interceptor.canLoadMore(root));
    }

    @Test
    public void withoutDelegateTheContentUnderTheTouchDecides() {
        // Over the list at scroll 0, it can refresh but cannot load more.
        interceptor.touchPoint = new PointF(50, 50);
        assertTrue(interceptor.canRefresh(root));
        assertFalse(interceptor.canLoadMore(root));
        // 900 is the end of the range, so the two answers swap.
        list.scrollTo(0, 900);
        assertFalse(interceptor.canRefresh(root));
        assertTrue(interceptor.canLoadMore(root));

        // a view that cannot scroll sits at its top; its bottom counts only while intercepting
        interceptor.touchPoint = new PointF(150, 50);
        // These two results rely on intercepting being on in a fresh interceptor.
        assertTrue(interceptor.canRefresh(root));
        assertTrue(interceptor.canLoadMore(root));
        interceptor.intercepting = false;
        assertFalse(interceptor.canLoadMore(root));
        // the end of a full list is its bottom, intercepting or not
        interceptor.touchPoint = new PointF(50, 50);
        assertTrue(interceptor.canLoadMore(root));
    }
}

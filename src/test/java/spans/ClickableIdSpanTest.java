/*
 * Clicks a ClickableIdSpan and checks which values reach its SpanClickListener.
 */
package spans;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickableIdSpanTest {

    @Test
    public void clickHandsListenerActionIdAndSpanId() {
        // One-element arrays let the anonymous listener hand its arguments back to the test.
        final int[] action = new int[1];
        final Bundle[] received = new Bundle[1];
        // The span id 7 comes first and the action id 16 last; onClick must pass 16 as actionId
        // and 7 inside the Bundle.
        ClickableIdSpan span = new ClickableIdSpan(7, new SpanClickListener() {
            public void onSpanClick(int actionId, Bundle args) {
                action[0] = actionId;
                received[0] = args;
            }
        }, 16);

        span.onClick(new TextView(RuntimeEnvironment.getApplication()));

        assertEquals(16, action[0]);
        assertEquals(7, received[0].getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }
}

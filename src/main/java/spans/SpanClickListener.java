package spans;

import android.os.Bundle;

/**
 * Receives the clicks of a ClickableIdSpan: the action id and a Bundle holding the span id.
 */
public interface SpanClickListener {
    /**
     * args holds the span id under the key ACCESSIBILITY_CLICKABLE_SPAN_ID.
     */
    void onSpanClick(int actionId, Bundle args);
}

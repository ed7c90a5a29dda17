package spans;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A Span that handles click events by serializing its id
 * into a Bundle and delegating the handling to a SpanClickListener.
 *
 */
public final class ClickableIdSpan extends ClickableSpan {
    private final int spanId;

    private final SpanClickListener listener;

    private final int actionId;

    public ClickableIdSpan(int spanId, SpanClickListener listener, int actionId) {
        this.spanId = spanId;
        this.listener = listener;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View widget) {
        Bundle args = new Bundle();
        // The span id travels in the Bundle, and the action id is passed as a separate argument.
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);

        // The listener is used without a null check, so it must be non-null by the time a click
        // arrives.
        listener.onSpanClick(actionId, args);
    }
}

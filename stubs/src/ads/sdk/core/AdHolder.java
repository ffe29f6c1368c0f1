package ads.sdk.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's loaded ad (ads.sdk, not served): it keeps its load data and gives an
 * empty view, as no ad network is asked.
 */
public class AdHolder {
    private final Object loadData;

    public AdHolder(Object loadData) {
        this.loadData = loadData;
    }

    public View createView(Context context) {
        return new FrameLayout(context);
    }

    public Object getLoadData() {
        return loadData;
    }
}

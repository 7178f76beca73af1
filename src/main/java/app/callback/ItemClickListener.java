/*
 * Contract for reporting a click on a view together with its list position.
 */
package app.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}

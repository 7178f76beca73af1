/*
 * Click handler that makes a view on the category screen act like the Back key, with an audible
 * tap first.
 */
package app.menu.listener;

import android.view.View;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfKategori;

public class KategoriBackListener implements View.OnClickListener {

    public final SyfKategori category;

    public KategoriBackListener(SyfKategori category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // playClickSound always runs before the normal back handling.
        category.soundPlayer.playClickSound(category.context);
        category.onBackPressed();
    }
}

package com.milalor.tigoshop.ui.lvi.balances;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.milalor.tigoshop.ui.lvi.balances.BalanceCard.BalanceStatus;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCard.BalanceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BalanceCardLviTest {

    @Test
    public void aLoadedCardIgnoresAFailedReloadButShowsALaterOne() {
        BalanceCardLvi.ViewHolder holder = BalanceCardLvi.ViewHolder.create(new FrameLayout(RuntimeEnvironment.getApplication()));
        BalanceCardLvi card = new BalanceCardLvi(new BalanceCard(BalanceType.VOICE, BalanceStatus.LOADING), 107, null);
        card.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.loadingLayout.getVisibility());

        card.setState(new BalanceCard(BalanceType.VOICE, BalanceStatus.SUCCESS, "Minutos",
                Collections.singletonList(new BalanceItem("Minutos a Tigo", "", "120 min", null, BalanceItem.TextStyle.NORMAL, false)), null));
        card.setState(new BalanceCard(BalanceType.VOICE, BalanceStatus.ERROR, "Minutos", null, "falló"));
        card.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.mRecyclerView.getVisibility());
        assertEquals(View.GONE, holder.balanceCardErrorText.getVisibility());

        card.setState(new BalanceCard(BalanceType.VOICE, BalanceStatus.LOADING));
        card.setState(new BalanceCard(BalanceType.VOICE, BalanceStatus.ERROR, "Minutos", null, "falló"));
        card.bindViewHolder(holder, 0);
        assertEquals("falló", holder.balanceCardErrorText.getText().toString());
    }
}

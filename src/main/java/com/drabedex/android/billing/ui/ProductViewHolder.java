/*
 * Holds the title, price, description, button and container views found by id in
 * AppResources.IdResources. A click on the state button reports the holder's position to the
 * OnItemClickListener. When the layout has no state button, no click listener is set.
 */
package com.drabedex.android.billing.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.a6w.resources.AppResources;

public final class ProductViewHolder extends RecyclerView.ViewHolder
{
    public LinearLayout container;
    public TextView     titleView;
    public TextView     priceView;
    public TextView     descriptionView;
    public Button       stateButton;

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    public ProductViewHolder(View v, final OnItemClickListener listener)
    {
        super(v);
        titleView       = (TextView) v.findViewById(AppResources.IdResources.title);
        priceView       = (TextView) v.findViewById(AppResources.IdResources.price);
        descriptionView = (TextView) v.findViewById(AppResources.IdResources.description);
        stateButton     = (Button) v.findViewById(AppResources.IdResources.state_button);
        container       = (LinearLayout) v.findViewById(AppResources.IdResources.cagknas);

        if(stateButton != null)
        {
            stateButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at click time, so it reflects moves made since binding.
                    // It can be RecyclerView.NO_POSITION, which then goes to the listener
                    // unchanged.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}

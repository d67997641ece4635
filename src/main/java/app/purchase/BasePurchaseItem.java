/*
 * Base for purchase rows bound by PlanBinder; it builds price info that holds the navigator's
 * activity as its context.
 */
package app.purchase;

import app.billing.BillingManager;
import app.subscriptions.ui.PlanBinder;

public abstract class BasePurchaseItem extends PlanBinder
{
	public BasePurchaseItem(BillingManager manager)
	{
		super(manager);
	}

	@Override public final ContextHolder createPriceInfo()
	{
		return new ContextHolder(navigator.activity);
	}

}

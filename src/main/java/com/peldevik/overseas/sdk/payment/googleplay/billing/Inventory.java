/*
 * Holds product details and owned purchases in two HashMaps keyed by SKU. Package code fills them
 * through addSkuDetails and addPurchase, and the lookup methods read them. Each key holds one
 * entry, so adding a second purchase or detail with the same SKU replaces the first. The list
 * methods return new lists, in the maps' unspecified iteration order.
 */
package com.peldevik.overseas.sdk.payment.googleplay.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Inventory
{
	Map	skuDetails	= new HashMap();
	Map	purchases	= new HashMap();

	Inventory()
	{
	}

	public SkuDetails getSkuDetails(String sku)
	{
		return (SkuDetails) this.skuDetails.get(sku);
	}

	List getPurchaseIds()
	{
		return new ArrayList(this.purchases.keySet());
	}

	void addPurchase(Purchase purchase)
	{
		this.purchases.put(purchase.getSku(), purchase);
	}

	void addSkuDetails(SkuDetails d)
	{
		this.skuDetails.put(d.getProductId(), d);
	}

	public Purchase getPurchase(String sku)
	{
		return (Purchase) this.purchases.get(sku);
	}

	List getPurchases()
	{
		return new ArrayList(this.purchases.values());
	}

	public boolean hasPurchase(String sku)
	{
		return this.purchases.containsKey(sku);
	}

	public boolean hasSkuDetails(String sku)
	{
		return this.skuDetails.containsKey(sku);
	}

	public void removePurchase(String sku)
	{
		// Removing a SKU that is not present leaves the map unchanged.
		if (this.purchases.containsKey(sku))
			this.purchases.remove(sku);
	}

	List getPurchaseIdsOfType(String type)
	{
		List result = new ArrayList();
		Iterator iter = this.purchases.values().iterator();
		while (iter.hasNext())
		{
			Purchase p = (Purchase) iter.next();
			if (p.getItemType().equals(type))
			{
				result.add(p.getSku());
			}
		}
		return result;
	}
}

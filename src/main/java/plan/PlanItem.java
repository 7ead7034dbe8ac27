package plan;

import purchase.plan.PlanKey;

/**
 * A settings row that opens one settings page; the adapter highlights the row whose key is the
 * page shown beside the list.
 */
public interface PlanItem {
   PlanKey getPlanKey();
}

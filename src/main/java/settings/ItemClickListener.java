package settings;

import purchase.plan.PlanKey;

public interface ItemClickListener {
    void onItemClick(SettingsItemType itemName,PlanKey planKey);

abstract class ItemClickListenerDefaults {
        // Falls back to PlanKey.NONE when bit 2 of the mask marks the plan key as omitted.
        public static void onItemClickWithDefaults(ItemClickListener self, SettingsItemType itemName, PlanKey planKey, int mask, Object marker) {
            if ((marker != null)) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onItemClick");
            } else {
                if ((mask & '\u0002') != (short) 0) planKey = PlanKey.NONE;
                self.onItemClick(itemName, planKey);
            }
        }

    }
}

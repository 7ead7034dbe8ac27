package purchase.plan;

/**
 * Names the settings page that a row opens; NONE is for rows that open no page of their own
 * (the plan row, which starts the upgrade flow).
 */
public enum PlanKey {
   NONE,
   PERSONAL_DETAILS,
   CLOUD_INTEGRATION,
   CONTACTS_INTEGRATION,
   SECURITY,
   ADVANCED_FEATURES,
   DEFAULT_FORMAT,
   CONTACT_SUPPORT,
   WRITE_A_REVIEW;
}

package documentdetail.items;

/**
 * A row holding the edit and delete permissions. Its view type 2 sets it apart from detail rows
 * (0) and action rows (1).
 */
public final class PermissionsItem implements DocumentItem2 {
   private final boolean canEdit;
   private final boolean canDelete;

   public PermissionsItem(boolean canEdit, boolean canDelete) {
      super();
      this.canEdit = canEdit;
      this.canDelete = canDelete;
   }

   @Override
   public int getViewType() {
      return 2;
   }

   public final boolean getCanEdit() {
      return this.canEdit;
   }

   public final boolean getCanDelete() {
      return this.canDelete;
   }

   /**
    * For a template the second flag is the link state (premium tier and an enabled template, see
    * TemplateActionProvider.buildTemplateState): the template link row shows it as its switch.
    */
   public final boolean isLinkEnabled() {
      return this.canDelete;
   }
}

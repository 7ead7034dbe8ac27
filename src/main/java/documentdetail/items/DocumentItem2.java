/*
 * Shared row type: DetailItem returns 0, ActionItem 1, PermissionsItem 2.
 */
package documentdetail.items;

public interface DocumentItem2 {
    int getViewType();
}

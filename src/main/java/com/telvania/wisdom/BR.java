package com.telvania.wisdom;

/**
 * A convenient access to all application's BR constant ids.
 * <p>
 * If you are using BaseAdapters with {@link androidx.databinding.ViewDataBinding},
 * ListAdapter or DiffUtil.ItemCallback, you may want to BR class to access the ids of your data
 * objects.
 * <p>
 * For each Bindable field or method, there will be aID defined in this class. You can directly
 * pass this ID to your adapter.
 * <p>
 * For each variable that is used in a layout, there will be an ID defined in this class.
 * BaseAdapter allows you to set a binding adapter dynamically but you may find it easier to
 * not rename variables in your layout files and use the names directly.
 * <p>
 * An example usage for RecyclerView Adapter's onBindViewHolder method looks like below:
 * <pre>
 * public class MyAdapter extends LifecycleListAdapter&lt;User, MyAdapter.ViewHolder&gt; {
 *      public void onBindViewHolder(ViewHolder holder, int position) {
 *          holder.getDataBinding().setVariable(BR.user, getItem(position));
 *      }
 * }
 * </pre>
 */
public class BR {
  /**
   * _all is id 0, which data binding treats as "every property changed". It is the only id
   * generated, so no Bindable field or layout variable has its own id.
   */
  public static final int _all = 0;
}

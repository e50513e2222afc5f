package com.telvania.wisdom;

/**
 * This class is used as a trigger for data binding code generation for this library project.
 * <p>
 * See {@link androidx.databinding.DataBindingUtil#bindToAddedViews(androidx.databinding.DataBindingComponent, ViewGroup)}
 * for details.
 */
public class DataBindingTriggerClass {
}

package com.melsarix.android.lib;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import titlebar.TitleLayoutBindingImpl;

/**
 * Mapper of the library module's data-bound layout, title_layout, which the app's screens include.
 * The app's mapper names it in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseArray<String> variableNames = new SparseArray<String>(2);

    static {
        variableNames.put(0, "_all");
        variableNames.put(2, "viewModel");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.title_layout) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/title_layout_0".equals(tag)) {
                return new TitleLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for title_layout is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(bindingComponent, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/title_layout_0".equals(tag) ? R.layout.title_layout : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return variableNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}

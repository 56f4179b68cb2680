package com.vk.lists;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A list's items, changed in place; its implementations tell their observers what changed.
 */
public interface DataSet<T> {
    void appendItem(Object item);

    void appendItems(List<Object> items);

    void clear();

    boolean contains(Object item);

    boolean contains(Function1<T, Boolean> filter);

    Object findItem(Function1<T, Boolean> filter);

    void forEach(Function1<T, Unit> action);

    void forEachIndexed(Function2<Integer, T, Unit> action);

    T getItemAt(int position);

    List<T> getList();

    int indexOf(Object item);

    int indexOf(Function1<T, Boolean> filter);

    void insertItemAt(int position, Object item);

    void insertRangeAt(int position, List<Object> items);

    void moveItem(int fromPosition, int toPosition);

    void prependItem(Object item);

    void prependItems(List<Object> items);

    void removeItem(Object itemToRemove);

    void removeItem(Function1<T, Boolean> filter);

    void removeItemAt(int position);

    void removeRangeAt(int position, int count);

    void setItems(List<Object> items);

    int size();

    void updateItem(Object itemToUpdate, Object newItem);

    void updateItem(Function1<T, Boolean> filter, Object newItem);

    void updateItem(Object itemToUpdate, Function1<T, T> itemModification);

    void updateItem(Function1<T, Boolean> filter, Function1<T, T> itemModification);

    void updateItemAt(int position, Object item);

    void updateItems(Function1<T, Boolean> filter, Function1<T, T> itemModification);

    void updateRangeAt(int position, List<Object> items);
}

package com.galverex.chat.viewmodel

import androidx.databinding.ObservableField

/**
 * An ObservableField's value under the name some view models here write it by
 * (`text.value = ...`): the same as get() / set().
 */
var <T> ObservableField<T>.value: T?
    get() = get()
    set(value) = set(value)

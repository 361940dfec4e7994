/*
 * Subclassing TypeToken captures List<Category> so Gson can deserialize category lists.
 */
package com.velbeno.mizzimaapp.ui.activity

import com.velbeno.mizzimaapp.data.model.Category
import com.google.gson.reflect.TypeToken

class CategoryListTypeToken : TypeToken<List<Category>>()

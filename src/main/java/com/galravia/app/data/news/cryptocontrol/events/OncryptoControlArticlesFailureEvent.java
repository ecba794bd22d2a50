/*
 * Signals that loading articles failed, naming only the category whose request failed; no error
 * detail is carried.
 */
package com.galravia.app.data.news.cryptocontrol.events;

import com.galravia.app.data.news.cryptocontrol.enums.Category;

public class OncryptoControlArticlesFailureEvent {
    private Category category;

    public OncryptoControlArticlesFailureEvent(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}

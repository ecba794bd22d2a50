/*
 * Carries a fetched list of articles together with the category they were requested for, so a
 * receiver can tell results for different categories apart.
 */
package com.galravia.app.data.news.cryptocontrol.events;

import com.galravia.app.data.news.cryptocontrol.enums.Category;

import io.cryptocontrol.cryptonewsapi.models.Article;

import java.util.List;

public class OnCryptoControlArticlesSuccessEvent {
    private Category category;
    private final List<Article> response;

    public OnCryptoControlArticlesSuccessEvent(Category category, List<Article> response) {
        this.category = category;
        this.response = response;
    }

    /**
     * Returns the list reference given to the constructor without copying it, and no null check is
     * made.
     */
    public List<Article> getArticles() {
        return response;
    }

    public Category getCategory() {
        return category;
    }
}

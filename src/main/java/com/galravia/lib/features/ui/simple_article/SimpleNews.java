/*
 * Read-only contract for one news entry shown by the simple news list.
 */
package com.galravia.lib.features.ui.simple_article;

public interface SimpleNews {

    String getTitle();

    String getDescription();

    String getUrl();

    String getImage();
}

/*
 * Holds the title, link and description of one feed entry, each read and written through its own
 * getter and setter, plus a pubDate field that only toString reads.
 */
package com.prirelio.result;

public final class RssItem {
	
	private String title;
    private String link;
    private String description;
    private String pubDate;
    
    public final String getTitle() {
    	return this.title;
    }
    
    public final void setTitle(String title) {
        this.title = title;
    }
    
    public final String getLink() {
        return link;
    }
    
    public final void setLink(String link) {
        this.link = link;
    }
    
    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        // Unset fields print as null. For example, a fresh item gives "RSSItem [title=null,
        // link=null, description=null, pubDate=null]".
        return "RSSItem [title=" + title + ", link=" + link + ", description=" + description + ", pubDate="
                + pubDate + "]";
    }
	
}

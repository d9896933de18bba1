// Stand-in for a content item type (type only).
package content

class ContentItem

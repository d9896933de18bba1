// Stand-in for Compose text's LocaleList (type only).
package locale

class LocaleList

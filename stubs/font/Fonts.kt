// Stand-in for Compose text's font types (type only).
package font

class FontWeight

class FontStyle

class FontSynthesis

class FontRequest

class Marker

// Stand-in for the image picker library's compression listener (the library is not served here).
package `in`.mayanknagwanshi.imagepicker.imageCompression

interface ImageCompressionListener {
    fun onStart()
    fun onCompressed(filePath: String)
}

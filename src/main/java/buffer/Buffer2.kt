package buffer

// okio.Buffer under the name (and package) some tasks import it by.
typealias Buffer2 = okio.Buffer

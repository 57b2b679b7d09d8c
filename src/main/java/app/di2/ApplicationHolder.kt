/*
 * Holds one AndroidApplication, which Java code reads as a plain public field.
 */
package app.di2

import com.alrilia.feature.initial.AndroidApplication

class ApplicationHolder(@JvmField val application: AndroidApplication)

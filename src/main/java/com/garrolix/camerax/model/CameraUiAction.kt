/*
 * Closed set of camera UI actions: scale by a factor, focus on a metering point, or switch camera.
 */
package com.garrolix.camerax.model

import androidx.camera.core.MeteringPoint

sealed class CameraUiAction {
    data class Scale(val scaleFactor: Float) : CameraUiAction()
    data class Focus(val meteringPoint: MeteringPoint) : CameraUiAction()
    object SwitchCameraClick : CameraUiAction()
}

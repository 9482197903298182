/*
 * Tests whether a descriptor passes h() and is one of the four descriptors in a fixed set.
 */
@file:JvmName("PrimitiveDescriptors")

package json

import descriptors.DescriptorHolderB
import descriptors.DescriptorHolderE
import descriptors.DescriptorHolderH
import descriptors.DescriptorHolderK

import kotlinx.serialization.descriptors.SerialDescriptor

// Descriptors matched by isNullablePrimitive.
@JvmField
internal val primitiveDescriptors = setOf(
    DescriptorHolderE.descriptor,
    DescriptorHolderH.descriptor,
    DescriptorHolderB.descriptor,
    DescriptorHolderK.descriptor
)

/**
 * Both conditions must hold; h() is checked first, and the set test runs only when h() returns
 * true.
 */
internal fun SerialDescriptor.isNullablePrimitive(): Boolean =
    h() && this in primitiveDescriptors

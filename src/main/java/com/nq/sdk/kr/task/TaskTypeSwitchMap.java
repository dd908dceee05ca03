/*
 * Declares an empty package-private class with no members, state or behaviour.
 */
package com.nq.sdk.kr.task;

final class TaskTypeSwitchMap {

}

package app.common.di

import j7.u0_2

/**
 * Each call builds a new player; ExoPlayerFactory shares one load control and track selector among
 * them.
 */
interface PlayerFactory {
    fun createPlayer(): u0_2
}

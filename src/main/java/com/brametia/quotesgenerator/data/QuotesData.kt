/*
 * Each getter builds a new list of five Quote objects on every call, so a caller can change its
 * list without affecting any later call. The lists are typed ArrayList<Quote?>, but every entry
 * here is a non-null Quote. Callers choose the getter by the category index that the list screen's
 * row order defines. To add a category, a new getter and a matching position in that order are
 * needed together.
 */
package com.brametia.quotesgenerator.data

import com.brametia.quotesgenerator.models.Quote

/**
 * The built-in quotes of each category, in the category order 0 inspirational, 1 friendship,
 * 2 love, 3 motivational.
 */
object QuotesData {

    /**
     * Returns a fresh list on each call; nothing is cached in this object.
     */
    fun getInspirationalData(): ArrayList<Quote?> = arrayListOf(
        Quote("The journey of a thousand miles begins with a single step.", "Lao Tzu"),
        Quote("Life is either a daring adventure or nothing.", "Helen Keller"),
        Quote("Imagination is more important than knowledge.", "Albert Einstein"),
        Quote("The unexamined life is not worth living.", "Socrates"),
        Quote("That which does not kill us makes us stronger.", "Friedrich Nietzsche")
    )

    fun getFriendshipData(): ArrayList<Quote?> = arrayListOf(
        Quote("Without friends no one would choose to live, though he had all other goods.", "Aristotle"),
        Quote("The only way to have a friend is to be one.", "Ralph Waldo Emerson"),
        Quote("A friend is, as it were, a second self.", "Cicero"),
        Quote("Friendship is born at that moment when one person says to another: \"What! You too? I thought I was the only one.\"", "C. S. Lewis"),
        Quote("Friendship is Love without his wings!", "Lord Byron")
    )

    fun getLoveData(): ArrayList<Quote?> = arrayListOf(
        Quote("The course of true love never did run smooth.", "William Shakespeare"),
        Quote("Whatever our souls are made of, his and mine are the same.", "Emily Brontë"),
        Quote("How do I love thee? Let me count the ways.", "Elizabeth Barrett Browning"),
        Quote("'Tis better to have loved and lost than never to have loved at all.", "Alfred, Lord Tennyson"),
        Quote("Love conquers all.", "Virgil")
    )

    fun getMotivationalData(): ArrayList<Quote?> = arrayListOf(
        Quote("Genius is one per cent inspiration and ninety-nine per cent perspiration.", "Thomas Edison"),
        Quote("I am the master of my fate, I am the captain of my soul.", "William Ernest Henley"),
        Quote("Well done is better than well said.", "Benjamin Franklin"),
        Quote("The harder the conflict, the more glorious the triumph.", "Thomas Paine"),
        Quote("The best way out is always through.", "Robert Frost")
    )
}
